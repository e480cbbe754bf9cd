/*
 * Collects byte ranges into a growable buffer while the append flag is set. Calls made with the
 * flag clear are dropped.
 */
package app.core;

import java.util.Arrays;

public final class NalUnitBuffer {

    public static final byte[] START_CODE;

    public boolean append;

    public int skippedBytes;

    public byte[] buffer;

    public int size;

    public int pendingBytes;

    public final void append(byte[] data, final int offset, final int limit) {
        if (this.append) {
            int readLength;
            readLength = limit - offset;
            // Grows to twice the needed size. With size 10, 6 new bytes and length 12, the buffer
            // becomes 32.
            if (this.buffer.length < this.size + readLength) {
                this.buffer = Arrays.copyOf(this.buffer,
                        (this.size + readLength) * 2);
            }
            System.arraycopy((Object) data, offset,
                    (Object) this.buffer, this.size, readLength);
            this.size += readLength;
        }
    }

    static {
        START_CODE = new byte[]{0, 0, 1};
    }
}
