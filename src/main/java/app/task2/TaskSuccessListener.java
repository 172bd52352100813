/*
 * Forwards a successful task's result to one of two static methods, together with three stored
 * objects. Kind 0 casts the result to StorageTask.ProvideError and the operands to a
 * SuccessContinuation, a TaskCompletionSource and a CancellationTokenSource. Any other kind casts
 * the operands for the Remote Config rollouts subscription handler and the result to a
 * ConfigContainer.
 */
package app.task2;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.google.firebase.storage.StorageTask;

/** Forwards a task's result to one of several handlers, selected by {@code kind}. */
public final class TaskSuccessListener implements OnSuccessListener {
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;

  public TaskSuccessListener(Object first, int kind, Object second, Object third) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final void onSuccess(Object result) {
    switch (this.kind) {
      case 0:
        StorageTask.c((SuccessContinuation) this.first, (TaskCompletionSource) this.second, (CancellationTokenSource) this.third, (StorageTask.ProvideError) result);
        return;
      default:
        // Reached for every kind except 0. Here second must be a Task and third a
        // RolloutsStateSubscriber, or the cast throws.
        RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) this.first, (Task) this.second, (RolloutsStateSubscriber) this.third, (ConfigContainer) result);
        return;
    }
  }
}
