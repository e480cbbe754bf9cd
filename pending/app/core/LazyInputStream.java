/*
 * An InputStream over a DataSource that defers opening the source until the first read. It then
 * passes every read straight to the source. The source is closed at most once, and any read after
 * close fails.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import com.google.common.base.Preconditions;

public final class LazyInputStream extends InputStream {
    public final MediaRequestSpec entry;
    public final DataSource source;
    public final byte[] singleByte;
    public boolean closed = false;
    /**
     * Guards open so that the source is opened with the request spec only once, however many reads
     * follow.
     */
    public boolean opened = false;

    public LazyInputStream(DataSource dataSource, MediaRequestSpec mediaRequestSpec) {
        this.source = dataSource;
        this.entry = mediaRequestSpec;
        this.singleByte = new byte[1];
    }

    public final void open() throws IOException {
        if (!this.opened) {
            this.source.open(this.entry);
            this.opened = true;
        }
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        if (!this.closed) {
            this.source.close();
            this.closed = true;
        }
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        // Reuses the one-byte buffer for single reads. Masking with 255 turns a stored byte of -1
        // into 255, so only end of stream returns -1.
        if (read(this.singleByte, 0, 1) == -1) {
            return -1;
        }
        return this.singleByte[0] & 255;
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer, int i, int i2) throws IOException {
        // Throws IllegalStateException once the stream is closed, before any attempt to open the
        // source.
        Preconditions.checkState(!this.closed);
        open();
        int i3 = this.source.read(buffer, i, i2);
        if (i3 != -1) {
            return i3;
        }
        return -1;
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer) throws IOException {
        // InputStream's default forwards to read(buffer, 0, buffer.length), so this still goes
        // through the lazy open above.
        return super.read(buffer);
    }
}
