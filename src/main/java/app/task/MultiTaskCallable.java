/*
 * Wraps one zero-argument call on a single captured target as a Callable, so one class serves
 * eight different calls across Lottie, Guava, Crashlytics, Firestore, Installations and Remote
 * Config. The constructor stores target and mode; call() switches on mode, casts target to the
 * type that branch expects and returns whatever the delegate returns.
 */
package app.task;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.firestore.remote.GrpcCallProvider;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class MultiTaskCallable implements Callable {
    public final int mode;
    /**
     * Typed as Object, but its real type must match mode: the cast happens only in call(), so a
     * mismatch surfaces as ClassCastException when the task runs, not when it is built.
     */
    public final Object target;

    public MultiTaskCallable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object call() throws FirebaseInstallationsException, IOException {
        switch (this.mode) {
            case 0:
                return LottieCompositionFactory.j((LottieComposition) this.target);
            case 1:
                return Callables.d(this.target);
            case 2:
                return UserMetadata.b((UserMetadata) this.target);
            case 3:
                return GrpcCallProvider.g((GrpcCallProvider) this.target);
            case 4:
                return AsyncQueue.d((Runnable) this.target);
            case 5:
                return FirebaseInstallations.a((FirebaseInstallations) this.target);
            case 6:
                return ((RemoteConfigComponent) this.target).getDefault();
            // Any mode outside 0 to 6 lands here and reads from a ConfigStorageClient.
            default:
                return ((ConfigStorageClient) this.target).read();
        }
    }
}
