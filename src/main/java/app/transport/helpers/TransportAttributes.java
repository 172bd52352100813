/*
 * Supplies a pass-through that ignores the listener and returns the same attributes instance it
 * was given.
 */
package app.transport.helpers;

import io.grpc.Attributes;
import io.grpc.internal.ManagedClientTransport;

public abstract class TransportAttributes {
    /**
     * Returns the given attributes unchanged.
     */
    public static Attributes forwardAttributes(ManagedClientTransport.Listener listener, Attributes attributes) {
        return attributes;
    }
}
