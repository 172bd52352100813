/*
 * Defers a call that takes one object and a boolean. Kind 0 casts the target to a View; any other
 * kind casts it to a FirestoreClient. The stored flag is passed unchanged.
 */
package app.animation;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.firebase.firestore.core.FirestoreClient;

/** Runs a deferred call taking a target and a flag, selected by {@code kind}. */
public final class BooleanActionRunnable implements Runnable {
  public final int kind;
  public final boolean flag;
  public final Object target;

  /**
   * Argument order is kind, target, flag, which differs from the field order.
   */
  public BooleanActionRunnable(int kind, Object target, boolean flag) {
    this.kind = kind;
    this.target = target;
    this.flag = flag;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        ViewUtils.a((View) this.target, this.flag);
        return;
      default:
        FirestoreClient.l((FirestoreClient) this.target, this.flag);
        return;
    }
  }
}
