/*
 * Owns a native NFS handle: close destroys it once, and withSession runs a block with the handle
 * while holding this object's monitor. Because both synchronize on this, close waits for a running
 * block, and blocks started after close get IOException instead of a destroyed handle.
 */
package app.core;

import bg.orbit.tv.recording.NativeNfs;

import java.io.IOException;

public final class NfsSession implements AutoCloseable {
    /**
     * Guarded by this; once set to true it never turns back.
     */
    public boolean closed;
    public final long handle;

    public NfsSession(final long handle) {
        this.handle = handle;
    }

    @Override
    public final void close() {
        synchronized (this) {
            if (!this.closed) {
                this.closed = true;
                NativeNfs.destroy(this.handle);
            }
        }
    }

    public final <T> T withSession(final Converter block) throws IOException {
		Object convert;
        synchronized (this) {
            if (this.closed) {
                throw new IOException("NFS session closed");
            }
            convert = block.convert(this.handle);
        }
        return (T)convert;
    }

    /** withSession under the name the output stream uses. */
    public final Object call(final Converter block) throws IOException {
        return withSession(block);
    }
}
