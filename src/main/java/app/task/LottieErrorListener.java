/*
 * Passes each listener result, cast to Throwable, to LottieAnimationView.b; any other result type
 * throws ClassCastException.
 */
package app.task;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

public final class LottieErrorListener implements LottieListener {
    @Override
    public final void onResult(Object object) {
        LottieAnimationView.b((Throwable)object);
    }
}
