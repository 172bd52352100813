/*
 * Routes a task's success result into a TaskCompletionSource. Kind 0 sets the result on the source
 * directly. Any other kind casts the result to a Map and passes it, with the source, to a
 * FirestoreClient static method.
 */
package app.task2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.core.FirestoreClient;

import java.util.Map;

/** Passes a successful result on to a {@link TaskCompletionSource}. */
public final class ResultSuccessListener implements OnSuccessListener {
  public final int kind;
  public final TaskCompletionSource source;

  public ResultSuccessListener(int kind, TaskCompletionSource taskCompletionSource) {
    this.kind = kind;
    this.source = taskCompletionSource;
  }

  @Override
  public final void onSuccess(Object result) {
    switch (this.kind) {
      case 0:
        this.source.setResult(result);
        return;
      default:
        // A result that is not a Map throws ClassCastException here, while a null result passes
        // the cast.
        FirestoreClient.d(this.source, (Map) result);
        return;
    }
  }
}
