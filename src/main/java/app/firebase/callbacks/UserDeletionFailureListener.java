/*
 * Reports a failed task to account-deletion callbacks. The kind chooses between two static
 * handlers, both of which receive the same callbacks object and the exception. Kind 0 goes to the
 * deletion-failed handler, and every other kind goes to the account-delete-failed handler.
 */
package app.firebase.callbacks;

import com.app.lib_main.FirebaseHelperClass;

public final class UserDeletionFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final int kind;
    public final FirebaseHelperClass.UserAccountDeletionCallBacks callbacks;

    public UserDeletionFailureListener(FirebaseHelperClass.UserAccountDeletionCallBacks callbacks, int kind) {
        this.kind = kind;
        this.callbacks = callbacks;
    }

    @Override
    public final void onFailure(java.lang.Exception p1) {
        switch (kind) {
            case 0:
                FirebaseHelperClass.notifyDeletionFailed(callbacks, p1);
                break;
            default:
                FirebaseHelperClass.notifyAccountDeleteFailed(callbacks, p1);
                break;
        }
    }
}
