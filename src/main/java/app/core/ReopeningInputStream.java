package app.core;

import java.io.IOException;
import java.io.InputStream;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Reads a file of known length at any position: a read away from the current position closes the
 * open stream and opens a new one there through opener. check runs before every read and stops
 * the work by throwing.
 */
public final class ReopeningInputStream extends InputStream {
    public final long length;
    public final Function1 opener;
    public final Function0 check;
    private InputStream current;
    private long position;

    public ReopeningInputStream(long length, Function1 opener, Function0 check) {
        this.length = length;
        this.opener = opener;
        this.check = check;
    }

    /** Reads up to count bytes at offset; -1 at the end of the file. */
    public final synchronized int readAt(long offset, byte[] buffer, int start, int count) throws IOException {
        check.invoke();
        if (offset >= length) {
            return -1;
        }
        if (count == 0) {
            return 0;
        }
        if (current == null || offset != position) {
            closeCurrent();
            current = (InputStream) opener.invoke(Long.valueOf(offset));
            position = offset;
        }
        int read = current.read(buffer, start, (int) Math.min(count, length - offset));
        if (read > 0) {
            position += read;
        }
        return read;
    }

    @Override
    public final int read(byte[] buffer, int start, int count) throws IOException {
        return readAt(position, buffer, start, count);
    }

    @Override
    public final int read() throws IOException {
        byte[] one = new byte[1];
        int read = read(one, 0, 1);
        return read <= 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public final synchronized void close() throws IOException {
        closeCurrent();
    }

    private void closeCurrent() throws IOException {
        InputStream stream = current;
        current = null;
        if (stream != null) {
            stream.close();
        }
    }
}
