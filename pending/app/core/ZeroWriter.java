/*
 * ByteSink that appends runs of zero bytes: writeZeros builds an array of the requested length,
 * while writeZeros2 and writeZeros4 reuse shared two- and four-byte arrays.
 */
package app.core;

import java.util.Arrays;

public class ZeroWriter extends ByteSink {
    public static final byte[] ZEROS_2 = {(byte) 0, (byte) 0};
    public static final byte[] ZEROS_4 = {(byte) 0, (byte) 0, (byte) 0, (byte) 0};

    public ZeroWriter() {
        super(ByteReader.DEFAULT);
    }

    public ZeroWriter(byte[] data) {
        super(data, true, ByteReader.DEFAULT);
    }

    public final void writeZeros(int count) {
        // A negative count throws NegativeArraySizeException here.
        byte[] data = new byte[count];
        Arrays.fill(data, (byte) 0);
        putBytes(count, data);
    }

    public final void writeZeros2() {
        putBytes(2, ZEROS_2);
    }

    public final void writeZeros4() {
        putBytes(4, ZEROS_4);
    }
}
