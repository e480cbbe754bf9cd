package app.core;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A storage place opened once and shared by the timeshift sessions on it. The registry holds one
 * reference from the start and each session takes another with acquire; the place is closed when
 * the last reference is released.
 */
public final class CacheLease implements ClosableHandle {
    public final FileStore handle;
    private int references = 1;

    public CacheLease(FileStore handle) {
        this.handle = handle;
    }

    public final synchronized void acquire() {
        this.references++;
    }

    public final void release() {
        synchronized (this) {
            this.references--;
            if (this.references != 0) {
                return;
            }
        }
        try {
            this.handle.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The same as release. */
    @Override
    public final void close() {
        release();
    }
}
