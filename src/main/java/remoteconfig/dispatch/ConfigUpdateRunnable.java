/*
 * Deferred task that holds one config update and its producer scope until it runs. It then passes
 * both to one of two registration helpers with the same name, picked by kind.
 */
package remoteconfig.dispatch;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt$configUpdates$1$registration$1;

import kotlinx.coroutines.channels.ProducerScope;

public final class ConfigUpdateRunnable implements Runnable {
    public final int kind;
    public final ProducerScope producerScope;
    public final ConfigUpdate configUpdate;

    /**
     * All three values are captured here and never change, so running the same instance twice
     * delivers the same update twice.
     */
    public ConfigUpdateRunnable(ProducerScope producerScope, ConfigUpdate configUpdate, int kind) {
        this.kind = kind;
        this.producerScope = producerScope;
        this.configUpdate = configUpdate;
    }

    @Override
    public final void run() {
        // kind 0 is the ktx listener, anything else the main remote config listener
        switch (kind) {
            case 0:
                RemoteConfigKt$configUpdates$1$registration$1.a(this.producerScope, this.configUpdate);
                return;
            default:
                com.google.firebase.remoteconfig.RemoteConfigKt$configUpdates$1$registration$1.a(this.producerScope,
                        this.configUpdate);
                return;
        }
    }
}
