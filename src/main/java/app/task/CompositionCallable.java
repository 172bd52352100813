/*
 * Defers a Lottie composition load so it can run as a Callable, for example on an executor; the
 * constructor captures context, cache key and file name, and call() passes all three to
 * LottieCompositionFactory, choosing the method by mode.
 */
package app.task;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

import java.util.concurrent.Callable;

public final class CompositionCallable implements Callable {
    public final int mode;
    public final Context context;
    public final String cacheKey;
    public final String fileName;

    public CompositionCallable(Context context, int mode, String cacheKey, String fileName) {
        this.mode = mode;
        this.context = context;
        this.cacheKey = cacheKey;
        this.fileName = fileName;
    }

    @Override
    public final Object call() {
        // Mode 0 goes to c; every other value, negative ones included, goes to h.
        switch (this.mode) {
            case 0:
                return LottieCompositionFactory.c(this.context, this.cacheKey, this.fileName);
            default:
                return LottieCompositionFactory.h(this.context, this.cacheKey, this.fileName);
        }
    }
}
