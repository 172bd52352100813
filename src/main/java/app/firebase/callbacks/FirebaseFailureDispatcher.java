/*
 * Acts as a Task failure listener that sends the exception to one of five static handlers, chosen
 * by the kind fixed at construction. Each branch casts target to the callback type its handler
 * expects, so the kind and the target must be chosen together. A mismatch throws
 * ClassCastException when the failure arrives, not when the listener is built.
 */
package app.firebase.callbacks;

import com.app.lib_main.FirebaseHelperClass;

public final class FirebaseFailureDispatcher implements com.google.android.gms.tasks.OnFailureListener {
    public final int kind;
    public final java.lang.Object target;

    public FirebaseFailureDispatcher(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(java.lang.Exception p1) {
        switch (kind) {
            case 0:
                FirebaseHelperClass.notifyHistoryFetchFailed(
                        (FirebaseHelperClass.FirebaseHistoryCallBacks) target, p1
                );
                break;
            case 1:
                FirebaseHelperClass.notifyHistoryInsertFailed(
                        (FirebaseHelperClass.FirebaseHistoryInsertCallBacks) target, p1
                );
                break;
            case 2:
                FirebaseHelperClass.notifyUserInsertFailed(
                        (FirebaseHelperClass.FirebaseUserCallBacks) target, p1
                );
                break;
            case 3:
                com.app.lib_main.StorageHelper.notifyUploadFailure(
                        (com.app.lib_main.StorageHelper.FirebaseStorageCallback) target, p1
                );
                break;
            // Kinds 4 and above all land here and go to the app-check token refresher.
            default:
                com.google.firebase.appcheck.internal.DefaultTokenRefresher.a(
                        (com.google.firebase.appcheck.internal.DefaultTokenRefresher) target, p1
                );
                break;
        }
    }
}
