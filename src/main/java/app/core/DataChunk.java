/*
 * Immutable numbered chunk of bytes; the last flag marks the final chunk.
 */
package app.core;

public final class DataChunk {
    public final boolean last;
    public final byte[] data;
    public final int index;

    public DataChunk(int idx, boolean sentinel, byte[] buffer) {
        this.index = idx;
        this.data = buffer;
        this.last = sentinel;
    }
}
