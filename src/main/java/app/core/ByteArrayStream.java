/*
 * Reads sequentially from the start of a byte array, up to a given length, without supporting
 * seeks.
 */
package app.core;

public final class ByteArrayStream extends SeekableStream {
    public final byte[] data;
    public int readOffset;
    public int remaining;

    public ByteArrayStream(int length, long initialPosition, byte[] data) {
        this.data = data;
        this.position = initialPosition;
        this.readOffset = 0;
        this.remaining = length;
    }

    @Override
    public final void seek(int offset) {
    }

    @Override
    public final int readInto(byte[] buffer) {
        // Example: with 10 bytes remaining and a 4-byte buffer, successive calls return 4, 4, 2
        // and then 0.
        int toRead = Math.min(buffer.length, remaining);
        System.arraycopy(data, readOffset, buffer, 0, toRead);
        readOffset += toRead;
        remaining -= toRead;
        return toRead;
    }

    @Override
    public final int available() {
        return remaining;
    }
}
