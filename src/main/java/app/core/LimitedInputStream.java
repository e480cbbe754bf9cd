/*
 * Counts the bytes read through the wrapped stream and fails with IllegalArgumentException once
 * the running total passes maxBytes. Each read also stops with a cancellation when the current
 * scope is cancelled or the thread is interrupted.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;

public final class LimitedInputStream extends FilterInputStream {
    public final int maxBytes;
    public long bytesRead;

    public LimitedInputStream(FilterInputStream filterInputStream, int maxBytes) {
        super(filterInputStream);
        this.maxBytes = maxBytes;
    }

    public final void checkLimit(int byteCount) {
        ThreadLocal threadLocal = CancellableScope.current;
        CancellableScope scope = ResultUtils.currentScope();
        if (scope != null) {
            scope.checkCancelled();
        }
        if (Thread.currentThread().isInterrupted()) {
            throw new CancellationException();
        }
        // The check follows the read, so the read that crosses the limit throws instead of
        // returning; with maxBytes 100, reads of 60 and then 50 bring the total to 110, and the
        // second read fails.
        long j = this.bytesRead;
        if (byteCount > 0) {
            j += byteCount;
        }
        this.bytesRead = j;
        if (j > this.maxBytes) {
            throw new IllegalArgumentException("provider.http.response_too_large");
        }
    }

    @Override
    public int read() throws IOException {
        int iRead = in.read();
        // End of stream counts as zero bytes, and a byte read counts as one.
        checkLimit(iRead < 0 ? 0 : 1);
        return iRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        int iRead = in.read(buffer, offset, byteCount);
        checkLimit(iRead);
        return iRead;
    }
}
