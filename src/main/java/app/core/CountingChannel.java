/*
 * Wraps a WritableByteChannel and adds up the bytes each write reports, in bytesWritten. Closing
 * and open state pass straight through to the wrapped channel.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class CountingChannel implements WritableByteChannel {
    public final WritableByteChannel delegate;
    public long bytesWritten;

    public CountingChannel(WritableByteChannel channel) {
        this.delegate = channel;
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final boolean isOpen() {
        return this.delegate.isOpen();
    }

    @Override
    public final int write(ByteBuffer buffer) throws IOException {
        int written = this.delegate.write(buffer);
        // Adds the delegate's return value, so a partial write counts only the bytes it actually
        // wrote.
        this.bytesWritten += written;
        return written;
    }
}
