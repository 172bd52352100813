/*
 * Holds one static pass-through that sets the spatialization behavior on an
 * AudioAttributes.Builder.
 */
package app.compat.sdk;

import android.media.AudioAttributes;

public abstract class AudioAttributesCompat {

    public static void setSpatializationBehavior(AudioAttributes.Builder builder, int spatializationBehavior) {
        builder.setSpatializationBehavior(spatializationBehavior);
    }
}
