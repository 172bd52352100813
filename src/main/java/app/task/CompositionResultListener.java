/*
 * Sends a LottieListener result back into LottieCompositionFactory, together with a key and an
 * AtomicBoolean that the caller supplies and may share; mode decides whether the result is handled
 * as a loaded composition or as a failure.
 */
package app.task;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CompositionResultListener implements LottieListener {
    public final int mode;
    public final String key;
    public final AtomicBoolean flag;

    public CompositionResultListener(String key, AtomicBoolean flag, int mode) {
        this.mode = mode;
        this.key = key;
        this.flag = flag;
    }

    @Override
    public final void onResult(Object object) {
        // The cast follows mode, not the object, so mode 0 with a Throwable result, or any other
        // mode with a LottieComposition, throws ClassCastException.
        switch (this.mode) {
            case 0:
                LottieCompositionFactory.i(this.key, this.flag, (LottieComposition) object);
                return;
            default:
                LottieCompositionFactory.d(this.key, this.flag, (Throwable) object);
                return;
        }
    }
}
