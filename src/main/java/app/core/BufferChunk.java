/*
 * Pairs an int index with a ByteBuffer. Both are fixed at construction, and the buffer is held by
 * reference, not copied.
 */
package app.core;

import java.nio.ByteBuffer;

public final class BufferChunk {
    public final int index;
    public final ByteBuffer buffer;

    public BufferChunk(int i, ByteBuffer buffer) {
        this.index = i;
        this.buffer = buffer;
    }
}
