/*
 * Wraps an input stream and consults the pending list on each use. Every read that does not return
 * -1 throws the exception CommonUtils builds from the list's iterator when the list has entries,
 * and otherwise passes the result through. close walks the list before closing the wrapped stream.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class StrictInputStream extends WrappedInputStream {
    public static final int ZERO_OFFSET = 0;
    public final ArrayList pending;

    public StrictInputStream(InputStream inputStream, ArrayList pending) {
        super(inputStream);
        this.pending = pending;
    }

    @Override
    public final void close() {
        try {
            ArrayList pending = this.pending;
            int size = pending.size();
            int i = 0;
            while (i < size) {
                Object entry = pending.get(i);
                i++;
                // A non-null entry fails the cast; a null one fails the call, which is ignored.
                if (entry != null) {
                    throw new ClassCastException();
                }
                try {
                    throw null;
                } catch (Throwable ignored) {
                }
            }
            // The wrapped stream is closed only after every entry has been walked; any Throwable
            // from the loop or from the close is rethrown unchanged through sneakyThrow.
            super.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int read() throws IOException {
        int b = this.in.read();
        // End of stream returns -1 without consulting pending.
        if (b != -1) {
            Iterator it = this.pending.iterator();
            if (it.hasNext()) {
                throw CommonUtils.createClassCastException(it);
            }
        }
        return b;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int read = this.in.read(buffer);
        if (read != -1) {
            Iterator it = this.pending.iterator();
            if (it.hasNext()) {
                throw CommonUtils.createClassCastException(it);
            }
        }
        return read;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.in.read(buffer, offset, length);
        if (read != -1) {
            Iterator it = this.pending.iterator();
            if (it.hasNext()) {
                throw CommonUtils.createClassCastException(it);
            }
        }
        return read;
    }

    /**
     * The erased generic cast lets checked exceptions such as IOException leave close without a
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
