/*
 * Binds a storage reference and a storage callback to a one-argument function. Kind 0 expects an
 * upload task snapshot. Any other kind expects a Uri and passes it to the metadata request, so
 * kind alone fixes the argument type and the handler.
 */
package app.firebase.callbacks;

public final class StorageUploadFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final com.google.firebase.storage.StorageReference reference;
    public final com.app.lib_main.StorageHelper.FirebaseStorageCallback callback;

    public StorageUploadFunction(com.google.firebase.storage.StorageReference reference, com.app.lib_main.StorageHelper.FirebaseStorageCallback callback, int kind) {
        this.kind = kind;
        this.reference = reference;
        this.callback = callback;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p1) {
        switch (kind) {
            case 0:
                return com.app.lib_main.StorageHelper.onUploadTaskSnapshot(
                        reference, callback, (com.google.firebase.storage.UploadTask.TaskSnapshot) p1
                );
            default:
                return com.app.lib_main.StorageHelper.requestUploadMetadata(
                        reference, callback, (android.net.Uri) p1
                );
        }
    }
}
