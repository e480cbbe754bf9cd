/*
 * A sink that takes byteCount bytes from a Qc source and can be flushed and closed, with a Kz0
 * timeout.
 */
package app.core;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import app.core.Kz0;
import app.core.Qc;

public interface BufferSink extends Closeable, Flushable {
    void write(Qc source, long byteCount);

    /**
     * Overriding close without a throws clause means callers of BufferSink.close need not catch
     * IOException, unlike flush.
     */
    @Override
    void close();

    @Override
    void flush() throws IOException;

    Kz0 timeout();
}
