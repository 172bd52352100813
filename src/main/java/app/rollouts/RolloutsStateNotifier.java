package app.rollouts;

import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

/**
 * Runnable that hands a {@link RolloutsState} to a {@link RolloutsStateSubscriber} through one of
 * two {@link RolloutsStateSubscriptionsHandler} callbacks, chosen by {@code action}.
 */
public final class RolloutsStateNotifier implements Runnable {
  public final RolloutsStateSubscriber subscriber;
  public final RolloutsState state;

  public final int action;

  /**
   * All fields are final, so subscriber, state and action stay fixed from construction until run.
   */
  public RolloutsStateNotifier(RolloutsStateSubscriber subscriber, RolloutsState state, int action) {
    this.action = action;
    this.subscriber = subscriber;
    this.state = state;
  }

  @Override
  public final void run() {
    // Only action 0 takes the first callback; any other value, negatives included, takes the
    // second, so the subscriber is always notified exactly once per run.
    switch (action) {
        case 0:
            RolloutsStateSubscriptionsHandler.b(subscriber, state);
            break;

        default:
            RolloutsStateSubscriptionsHandler.c(subscriber, state);
            break;
    }
  }
}
