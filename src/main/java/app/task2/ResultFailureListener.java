/*
 * Routes a task failure into a TaskCompletionSource. Kind 0 fails the source's task directly. Any
 * other kind hands the source and the exception to a FirestoreClient static method instead.
 */
package app.task2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.core.FirestoreClient;

/** Passes a failure on to a {@link TaskCompletionSource}. */
public final class ResultFailureListener implements OnFailureListener {
  public final int kind;
  public final TaskCompletionSource source;

  public ResultFailureListener(int kind, TaskCompletionSource taskCompletionSource) {
    this.kind = kind;
    this.source = taskCompletionSource;
  }

  @Override
  public final void onFailure(Exception exc) {
    switch (this.kind) {
      case 0:
        // setException throws IllegalStateException if the source's task has already completed.
        this.source.setException(exc);
        return;
      default:
        FirestoreClient.f(this.source, exc);
        return;
    }
  }
}
