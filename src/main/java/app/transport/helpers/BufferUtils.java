package app.transport.helpers;

import io.grpc.internal.ReadableBuffer;

/**
 * Holds a no-op buffer hook.
 */
public abstract class BufferUtils {
    /**
     * Does nothing with the given buffer.
     */
    public static void discardBuffer(ReadableBuffer buffer) {
    }
}
