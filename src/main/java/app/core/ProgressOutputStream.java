/*
 * Output stream wrapper that checks a guard before each write, forwards the bytes to the wrapped
 * stream, and adds the byte count to a running total. After each write it reports that total to a
 * listener. The total lives in the ByteCounter passed in, so several streams sharing one counter
 * report a combined figure.
 */
package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressOutputStream extends FilterOutputStream {
    public final HostContext guard;
    public final DispatchFunction4 listener;
    public final ByteCounter counter;

    public ProgressOutputStream(OutputStream delegate, ByteCounter bandwidthListener, DispatchFunction4 function4, HostContext appContextHolder2) {
        super(delegate);
        this.counter = bandwidthListener;
        this.listener = function4;
        this.guard = appContextHolder2;
    }

    @Override
    public final void close() throws IOException {
        // close only flushes; the wrapped stream is not closed here.
        flush();
    }

    @Override
    public final void write(int b) throws IOException {
        HostContext guardOrDefault = this.guard;
        // checkOpen runs before any bytes reach the wrapped stream, so if it throws, nothing is
        // written or counted.
        HostContext.checkOpen(guardOrDefault);
        this.out.write(b);
        Long msg = counter.value;
        Long alive = 1L;
        // counter.value must already be a non-null Long, or unboxing throws NullPointerException.
        counter.value = Long.sum(msg.longValue(), alive);
        listener.invoke(counter.value, null);
    }

    @Override
    public final void write(byte[] buf, int off, int len) throws IOException {
        HostContext b = this.guard;
        Intrinsics.checkNotNullParameter(buf, "buffer");
        HostContext.checkOpen(b);
        this.out.write(buf, off, len);
        Long msg = counter.value;
        // Counts len, not the buffer's size: writing 100 bytes from offset 20 of a 4096-byte
        // buffer adds 100 to the total.
        Long alive = (long) len;
        counter.value = Long.sum(msg.longValue(), alive);
        this.listener.invoke(counter.value, null);
    }
}
