package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Small helpers around dynamic receiver registration.
 */
public abstract class ReceiverRegistry {

    // Only senders holding the Play Billing library broadcast permission can reach this receiver.
    public static void registerProtectedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // A null scheduler means onReceive runs on the main thread.
        context.registerReceiver(
                receiver,
                filter,
                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                null,
                flags
        );
    }

    /**
     * No sender permission is required here, so the flags are the only thing limiting which apps
     * can deliver to this receiver.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }
}
