/*
 * Sends a completed Task to one of three static handlers, chosen by the selector fixed at
 * construction. Selector 0 passes a ReviewManager owner and a BaseActivity payload to
 * BaseActivity.onReviewInfoRequested. Other selectors hand a TransactionRunner to
 * TransactionRunner.c or TransactionRunner.a, with a Task or a Transaction as the payload.
 */
package app.activity.callbacks;

import com.app.lib_main.activity.BaseActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.firestore.core.TransactionRunner;

final public class TaskCompleteDispatcher implements OnCompleteListener {
    public final Object owner;
    public final Object payload;
    public final int selector;

    public TaskCompleteDispatcher(Object owner, Object payload, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onComplete(Task task) {
        // owner and payload are untyped, so each case casts them. A selector paired with the wrong
        // object types fails with ClassCastException when the task completes, not at construction.
        switch (selector) {
            case 0:
                BaseActivity.onReviewInfoRequested((ReviewManager) owner, (BaseActivity) payload, task);
                break;
            case 1:
                TransactionRunner.c((TransactionRunner)owner, (Task) payload, task);
                break;
            // Any selector other than 0 or 1, including negatives, lands here.
            default:
                TransactionRunner.a((TransactionRunner)owner, (Transaction) payload, task);
                break;
        }
    }
}
