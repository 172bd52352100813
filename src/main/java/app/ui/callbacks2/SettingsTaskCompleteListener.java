/*
 * Completion listener that sends a finished Task to one of two static handlers. Selector 0 casts
 * target to SettingsFrag and calls handleSignInResult, and any other value casts target to a
 * coroutine CompletableDeferred and calls TasksKt.a.
 */
package app.ui.callbacks2;

import com.app.lib_main.fragment.SettingsFrag;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.tasks.TasksKt;

final public class SettingsTaskCompleteListener implements OnCompleteListener {
    public final Object target;
    public final int selector;

    public SettingsTaskCompleteListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        // target is untyped, so the selector alone decides the cast. A wrong pairing throws
        // ClassCastException when the task completes.
        switch (selector) {
            case 0:
                SettingsFrag.handleSignInResult((SettingsFrag) target, task);
                break;
            default:
                TasksKt.a((CompletableDeferred) target, task);
                break;
        }
    }
}
