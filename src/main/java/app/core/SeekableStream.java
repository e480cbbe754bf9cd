/*
 * An abstract closable stream with a public count and position. available, seek and readInto are
 * left to subclasses, and close does nothing unless overridden.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;

public abstract class SeekableStream implements Closeable {
    public int count;
    public long position;

    public abstract int available();

    @Override
    public void close() {
    }

    public abstract void seek(int i);

    public abstract int readInto(byte[] buffer) throws IOException;
}
