/*
 * Adapts one target object and an int index to three callback interfaces at once: an accessibility
 * command, a Task continuation and a Supplier. Each interface method forwards to a static method
 * on a different class. Which method the caller invokes decides how target is cast, so target must
 * be of the class that method expects, or the cast throws ClassCastException.
 */
package app.async.runnables;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.firestore.local.LocalStore;

public final class ForwardingCallback implements androidx.core.view.accessibility.AccessibilityViewCommand, com.google.android.gms.tasks.Continuation, com.google.firebase.firestore.util.Supplier {
    public final java.lang.Object target;
    public final int index;

    public ForwardingCallback(java.lang.Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public boolean perform(android.view.View view, androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments arguments) {
        return SideSheetBehavior.a((SideSheetBehavior) target, index, view, arguments);
    }

    @Override
    public java.lang.Object then(com.google.android.gms.tasks.Task task) {
        return com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider.a((com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider) target, index, task);
    }

    @Override
    public java.lang.Object get() {
        return LocalStore.a((LocalStore) target, index);
    }
}
