/*
 * Wraps a stream read from an SMB file so that closing it also closes the File handle, and so that
 * reads after close fail with IOException.
 */
package app.core;

import com.hierynomus.smbj.share.File;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class SmbInputStream extends FilterInputStream {
    public boolean closed;

    @NotNull
    public final File resource;

    public SmbInputStream(@NotNull InputStream inner, @NotNull File resource) {
        super(inner);
        this.resource = resource;
    }

    @Override // java.io.FilterInputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // Close runs once; later calls return at once.
        if (this.closed) {
            return;
        }
        // Set before closing, so a close that fails is not retried.
        this.closed = true;
        Throwable t = null;
        try {
            super.close();
        } catch (Throwable t2) {
            t = t2;
        }
        // The file is closed even if closing the stream failed. The first failure is thrown, and a
        // second one is passed to MiscUtils.addSuppressedException together with it.
        try {
            this.resource.close();
        } catch (Throwable t22) {
            if (t == null) {
                t = t22;
            } else {
                MiscUtils.addSuppressedException(t, t22);
            }
        }
        if (t != null) {
            // Rethrows the failure unchanged, even a checked IOException, which close does not
            // declare.
            throw rethrow(t);
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        if (this.closed) {
            throw new IOException("SMB input closed");
        }
        return super.read();
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long n) throws IOException {
        if (this.closed) {
            throw new IOException("SMB input closed");
        }
        // A non-positive count skips nothing and does not reach the wrapped stream.
        if (n <= 0) {
            return 0;
        }
        return super.skip(n);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(@NotNull byte[] bytes, int off, int len) throws IOException {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        // Written as off > length - len so that off + len cannot overflow. Bounds are checked
        // before the closed flag, so bad arguments throw IndexOutOfBoundsException even after
        // close.
        if (off < 0 || len < 0 || off > bytes.length - len) {
            throw new IndexOutOfBoundsException();
        }
        if (this.closed) {
            throw new IOException("SMB input closed");
        }
        // A zero-length read returns 0 without touching the wrapped stream.
        if (len == 0) {
            return 0;
        }
        return super.read(bytes, off, len);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
