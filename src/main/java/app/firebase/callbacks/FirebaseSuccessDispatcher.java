/*
 * Acts as a Task success listener that holds a Kotlin function and a kind. On success it passes
 * both the function and the result to one of nine static handlers. The stored object is itself a
 * function, and each kind needs a specific function class: kind 0 needs a UserDeletionFunction and
 * kind 2 a FirebaseCallbackFunction. A function of another class compiles but throws
 * ClassCastException once the task succeeds.
 */
package app.firebase.callbacks;

import app.callback.ServiceErrorHandler;

import com.app.lib_main.FirebaseHelperClass;
import com.app.lib_main.StorageHelper;

public final class FirebaseSuccessDispatcher implements com.google.android.gms.tasks.OnSuccessListener {
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    public FirebaseSuccessDispatcher(int kind, kotlin.jvm.functions.Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onSuccess(java.lang.Object p1) {
        switch (kind) {
            case 0:
                FirebaseHelperClass.invokeHistoryFetchHandler((UserDeletionFunction) function, p1);
                break;
            case 1:
                FirebaseHelperClass.invokeUserFetchHandler((HistoryQueryFunction) function, p1);
                break;
            case 2:
                FirebaseHelperClass.invokeHistoryInsertHandler((FirebaseCallbackFunction) function, p1);
                break;
            case 3:
                FirebaseHelperClass.invokeUserInsertHandler((HistoryQueryFunction) function, p1);
                break;
            case 4:
                FirebaseHelperClass.invokeAccountDeleteHandler((FirebaseCallbackFunction) function, p1);
                break;
            case 5:
                FirebaseHelperClass.invokeDeleteHistoryHandler((UserDeletionFunction) function, p1);
                break;
            case 6:
                // Kind 6 expects a ServiceErrorHandler as the function. Kinds 7 and above both
                // take a StorageUploadFunction but reach different handlers.
                StorageHelper.invokeMetadataHandler((ServiceErrorHandler) function, p1);
                break;
            case 7:
                StorageHelper.invokeUploadTaskHandler((StorageUploadFunction) function, p1);
                break;
            default:
                StorageHelper.invokeDownloadUrlHandler((StorageUploadFunction) function, p1);
                break;
        }
    }
}
