package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes writes on to the wrapped stream and adds the bytes written to counter; closing it leaves
 * the wrapped stream open.
 */
public final class CountingStream extends FilterOutputStream {
    public final ByteCounter counter;

    public CountingStream(ByteCounter counter, OutputStream out) {
        super(out);
        this.counter = counter;
    }

    @Override
    public final void write(int b) throws IOException {
        this.out.write(b);
        this.counter.value++;
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        this.out.write(buffer, offset, length);
        this.counter.value += length;
    }

    @Override
    public final void close() throws IOException {
        flush();
    }
}
