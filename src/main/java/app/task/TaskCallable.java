/*
 * Packs a two-operand call into a Callable, with a target and an argument captured at construction
 * and kind choosing among twelve static delegates in Lottie, Guava Callables, Crashlytics
 * UserMetadata, Firestore and Remote Config. call() casts both operands to the types the chosen
 * branch needs, returns the delegate's result and lets any exception it throws propagate. The
 * second constructor is a shortcut that fixes kind to 4.
 */
package app.task;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;
    /**
     * Like target, its runtime type must fit kind, and a mismatch fails with ClassCastException
     * only inside call().
     */
    public final Object argument;

    public TaskCallable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                return LottieAnimationView.a((LottieAnimationView) this.target, (String) this.argument);
            case 1:
                return LottieCompositionFactory.k((ZipInputStream) this.target, (String) this.argument);
            case 2:
                return LottieCompositionFactory.e((InputStream) this.target, (String) this.argument);
            case 3:
                return LottieCompositionFactory.f((JSONObject) this.target, (String) this.argument);
            // Unlike the other branches, this one passes argument first; the two-string
            // constructor shows how the two operands are filled.
            case 4:
                return LottieCompositionFactory.b((String) this.argument, (String) this.target);
            case 5:
                return LottieCompositionFactory.g((JsonReader) this.target, (String) this.argument);
            case 6:
                return Callables.c((Supplier) this.target, (Callable) this.argument);
            case 7:
                return UserMetadata.a((UserMetadata) this.target, (List) this.argument);
            case 8:
                return FirestoreClient.g((FirestoreClient) this.target, (Query) this.argument);
            case 9:
                return FirestoreClient.w((FirestoreClient) this.target, (DocumentKey) this.argument);
            case 10:
                return FirebaseRemoteConfig.a((FirebaseRemoteConfig) this.target, (FirebaseRemoteConfigSettings) this.argument);
            // Every kind other than 0 to 10 falls through to the ConfigCacheClient branch.
            default:
                return ConfigCacheClient.b((ConfigCacheClient) this.target, (ConfigContainer) this.argument);
        }
    }

    /**
     * Parameter order is argument then target, the reverse of the three-argument form; for example
     * new TaskCallable("a", "b") stores argument "a" and target "b", so call() invokes
     * LottieCompositionFactory.b("a", "b").
     */
    public TaskCallable(String argument, String target) {
        this.kind = 4;
        this.argument = argument;
        this.target = target;
    }
}
