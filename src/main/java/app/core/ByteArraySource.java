/*
 * Exposes an in-memory byte array as a writable source whose length is the array length.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class ByteArraySource implements WritableSource {
    public final byte[] data;

    public ByteArraySource(byte[] data) {
        this.data = data;
    }

    @Override
    public final void writeTo(OutputStream outputStream, long offset, long length) throws IOException {
        Intrinsics.checkNotNullParameter(outputStream, "output");
        // Offset and length are narrowed to int before the slice is written, so both must fit
        // within the array.
        outputStream.write(this.data, (int) offset, (int) length);
    }

    @Override
    public final long getLength() {
        return this.data.length;
    }
}
