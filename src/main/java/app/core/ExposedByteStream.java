/*
 * Gives direct access to the stream's internal buffer, so callers can read written bytes without
 * the copy that toByteArray makes.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class ExposedByteStream extends ByteArrayOutputStream {

    // 0 for a stream of default size, 1 for one created with an explicit size.
    public final int kind;

    public ExposedByteStream() {
        super();
        this.kind = 0;
    }

    /**
     * The array is usually longer than the data, and only the first size() bytes were written.
     * Both branches return the same field.
     */
    public final byte[] getBuffer() {
        switch (this.kind) {
            case 0:
                return this.buf;
            default: {
                byte[] buf = this.buf;
                Intrinsics.checkNotNullExpressionValue(buf, "buf");
                return buf;
            }
        }
    }

    public ExposedByteStream(int size) {
        super(size);
        this.kind = 1;
    }
}
