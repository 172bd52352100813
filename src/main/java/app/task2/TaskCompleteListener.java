/*
 * Adapts OnCompleteListener to four static completion handlers, passing three stored objects plus
 * the finished task. Kinds 0 to 2 are named, and any other value takes the default
 * FirestoreChannel branch. Case 1 sends a Remote Config fetch outcome back to an app activity and
 * its listener. The roles of context and source vary by case, so each constructor call must match
 * the kind it selects.
 */
package app.task2;

import com.app.lib_common.listener.RemoteConfigListener;
import com.app.lib_main.activity.BaseActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.remote.FirestoreChannel;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.StorageTask;

/** Forwards a completed task to one of several handlers, selected by {@code kind}. */
public final class TaskCompleteListener implements OnCompleteListener {
  public final int kind;
  public final Object target;
  public final Object source;
  public final Object context;

  /**
   * Fixes kind at 2, so instances built here always reach FirestoreChannel.b with source before
   * ctx.
   */
  public TaskCompleteListener(final FirestoreChannel fc, final TaskCompletionSource source, final Object ctx) {
    this.kind = 2;
    this.target = fc;
    this.source = source;
    this.context = ctx;
  }

  /**
   * Parameter order (target, kind, context, source) differs from field order. Swapping context and
   * source at the call site makes the casts in onComplete fail.
   */
  public TaskCompleteListener(Object target, int kind, Object context, Object source) {
    this.kind = kind;
    this.target = target;
    this.context = context;
    this.source = source;
  }

  @Override
  public final void onComplete(Task task) {
    switch (this.kind) {
      case 0:
        StorageTask.a((StorageTask) this.target, (Continuation) this.context, (TaskCompletionSource) this.source, task);
        return;
      case 1:
        BaseActivity.onRemoteConfigFetchComplete((FirebaseRemoteConfig) this.target, (BaseActivity) this.context, (RemoteConfigListener) this.source, task);
        return;
      case 2:
        FirestoreChannel.b((FirestoreChannel) this.target, (TaskCompletionSource) this.source, this.context, task);
        return;
      default:
        // In this branch the roles flip: context is cast to a StreamingListener, and source is
        // passed on uncast.
        FirestoreChannel.a((FirestoreChannel) this.target, (FirestoreChannel.StreamingListener) this.context, this.source, task);
        return;
    }
  }
}
