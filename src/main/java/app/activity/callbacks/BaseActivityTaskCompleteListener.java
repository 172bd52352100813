/*
 * Forwards every completed Play services Task to BaseActivity.onTaskComplete. It keeps no state,
 * so one instance can serve any number of tasks.
 */
package app.activity.callbacks;

import com.app.lib_main.activity.BaseActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final public class BaseActivityTaskCompleteListener implements OnCompleteListener {
    @Override
    public void onComplete(Task task) {
        BaseActivity.onTaskComplete(task);
    }
}
