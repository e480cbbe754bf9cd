/*
 * Holds the read state for a source of the given length: a 131072-byte (128 KiB) buffer, position
 * and mark counters, an optional open InputStream, a StopCheck and a DispatchLambda. close shuts
 * and drops the stream under the object's lock.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class ReadBuffer implements Closeable
{
    public final byte[] buffer;
    public long bytesRead;
    public int bufferOffset;
    public volatile boolean closed;
    public final long length;
    public long markPosition;
    public long position;
    public final StopCheck clock;
    public InputStream stream;
    public final DispatchLambda source;
    
    public ReadBuffer(final long length, final DispatchLambda dispatchLambda, final StopCheck clock) {
        this.length = length;
        this.source = dispatchLambda;
        this.clock = clock;
        this.buffer = new byte[131072];
        this.bytesRead = -1L;
    }
    
    @Override
    public final synchronized void close() throws IOException {
        // Once stream is null, further calls do nothing.
        if (this.stream != null) {
            this.stream.close();
        }
        this.stream = null;
    }
}
