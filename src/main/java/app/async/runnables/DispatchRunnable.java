/*
 * Wraps one deferred call as a Runnable. The constructor fixes a target object, an int argument
 * and a kind. When run is called, the kind picks which static method gets the target, cast to that
 * method's type, and the argument. Kinds 0 and 1 each pick one class, and any other value goes to
 * the third.
 */
package app.async.runnables;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.firestore.local.LocalStore;

public final class DispatchRunnable implements java.lang.Runnable {
    public final int kind;
    public final java.lang.Object target;
    public final int argument;

    public DispatchRunnable(java.lang.Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SideSheetBehavior.b((SideSheetBehavior) target, argument);
                break;
            case 1:
                LocalStore.b((LocalStore) target, argument);
                break;
            default:
                androidx.core.content.res.ResourcesCompat.FontCallback.b((androidx.core.content.res.ResourcesCompat.FontCallback) target, argument);
                break;
        }
    }
}
