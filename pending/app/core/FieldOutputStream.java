/*
 * Writes to an underlying byte stream in one of two modes, set by the constructor used. Mode 0
 * wraps a ByteArrayOutputStream and encodes tag-length-value fields, using the ProviderUtils
 * target to pick a codec for each key. Mode 1 forwards array writes and then stores
 * SystemClock.elapsedRealtime() in the AtomicLong target.
 */
package app.core;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.jvm.internal.Intrinsics;

public final class FieldOutputStream extends FilterOutputStream {
    public final Object target;
    public final int mode;

    public FieldOutputStream(final ProviderUtils target, final ByteArrayOutputStream out) {
        super(out);
        this.mode = 0;
        this.target = target;
    }

    // Writes the tag byte, the length in short or long form, then the value.
    public void writeField(final KeyedItem3 keyedItem) throws IOException {
        this.write((byte) (keyedItem.key.tagClass.bits | keyedItem.key.form.bits | keyedItem.key.tag));
        final PlayerBase codec = keyedItem.key.codec((ProviderUtils) this.target);
        int remaining;
        // The codec reports the value's encoded length before readFrom writes the value, so the
        // length bytes can come first.
        final int length = remaining = codec.readChunk(keyedItem);
        int byteCount = 1;
        // Only lengths below 127 use the one-byte form, so 127 itself takes the long form. For
        // example, 300 loops once (byteCount 2) and writes 0x82, then 0x01 and 0x2C, because
        // write(int) keeps only the low byte.
        if (length < 127) {
            this.write(length);
        } else {
            while (remaining > 255) {
                ++byteCount;
                remaining >>= 8;
            }
            this.write(byteCount | 0x80);
            while (byteCount > 0) {
                this.write(length >> 8 * (byteCount - 1));
                --byteCount;
            }
        }
        codec.readFrom(keyedItem, this);
    }

    @Override
    public final void write(final byte[] array, final int offset, final int count) throws IOException {
        switch (this.mode) {
            case 0:
                this.out.write(array, offset, count);
                return;
            default:
                Intrinsics.checkNotNullParameter(array, "bytes");
                this.out.write(array, offset, count);
                ((AtomicLong) this.target).set(SystemClock.elapsedRealtime());
                return;
        }
    }

    public FieldOutputStream(final AtomicLong target, final OutputStream out) {
        super(out);
        this.mode = 1;
        this.target = target;
    }
}
