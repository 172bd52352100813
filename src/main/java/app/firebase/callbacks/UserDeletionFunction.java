/*
 * Binds a helper and account-deletion callbacks to a one-argument function. Kind 0 expects a Void,
 * which can only be null, and forwards to the account-document handler. Any other kind expects a
 * query snapshot and forwards it to the history-document handler. invoke returns the handler's
 * result.
 */
package app.firebase.callbacks;

import com.app.lib_main.FirebaseHelperClass;

public final class UserDeletionFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final FirebaseHelperClass helper;
    public final FirebaseHelperClass.UserAccountDeletionCallBacks callbacks;

    public UserDeletionFunction(FirebaseHelperClass helper, FirebaseHelperClass.UserAccountDeletionCallBacks callbacks, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.callbacks = callbacks;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p1) {
        switch (kind) {
            case 0:
                return FirebaseHelperClass.onUserAccountDocumentDeleted(
                        helper, callbacks, (java.lang.Void) p1
                );
            default:
                return FirebaseHelperClass.deleteHistoryDocuments(
                        helper, callbacks, (com.google.firebase.firestore.QuerySnapshot) p1
                );
        }
    }
}
