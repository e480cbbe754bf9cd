/*
 * Lets a ByteSink be read as a SeekableStream: readInto copies up to the sink's remaining bytes
 * into a buffer and turns ContentException into IOException.
 */
package app.core;

import java.io.IOException;

public final class OutputStreamAdapter extends SeekableStream {
    public final ByteSink source;

    public OutputStreamAdapter(ByteSink byteSink) {
        this.source = byteSink;
    }

    @Override
    public final int available() {
        return this.source.remaining();
    }

    @Override
    public final int readInto(byte[] buffer) throws IOException {
        int length = buffer.length;
        // A 4096-byte buffer with 100 bytes left reads and returns 100.
        if (this.source.remaining() < buffer.length) {
            length = this.source.remaining();
        }
        try {
            this.source.readBytes(length, buffer);
            return length;
        } catch (ContentException e) {
            throw new IOException(e);
        }
    }

    @Override
    public final void seek(int position) {
    }
}
