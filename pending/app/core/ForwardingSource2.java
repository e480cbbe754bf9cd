/*
 * Passes reads straight through to the buffered source held by an ActionDialog, with a
 * ForwardingTimeout placed in front of that source's own timeout. When a read fails with an
 * IOException, the underlying PooledConnection is aborted and closeInternal moves the dialog's
 * state from 5 to 6. State 6 makes any later closeInternal call return at once.
 */
package app.core;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public abstract class ForwardingSource2 implements ReadableSource {

    public final ActionDialog connection;
    public final ForwardingTimeout timeout;
    public boolean closed;

    public ForwardingSource2(ActionDialog delegate) {
        this.connection = delegate;
        BufferedSource2 real = (BufferedSource2) delegate.source;
        this.timeout = new ForwardingTimeout(real.timeout());
    }

    /**
     * Only states 5 and 6 are accepted: 6 returns early so repeated calls do nothing, and any
     * other state throws IllegalStateException.
     */
    public final void closeInternal() {
        ActionDialog connection = this.connection;
        int state = connection.state;
        if (state == 6) {
            return;
        }
        if (state != 5) {
            throw new IllegalStateException("state: " + state);
        }
        // detach the timeout
        ForwardingTimeout timeout = this.timeout;
        Timeout delegate = timeout.delegate;
        // Timeout.NONE is swapped in before the old timeout's deadline and timeout are cleared, so
        // waits made through this wrapper afterwards no longer use them.
        timeout.delegate = Timeout.NONE;
        delegate.clearDeadline();
        delegate.clearTimeout();
        connection.state = 6;
    }

    @Override
    public long read(SinkBuffer sink, long byteCount) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        ActionDialog connection = this.connection;
        try {
            BufferedSource2 source = (BufferedSource2) connection.source;
            return source.read(sink, byteCount);
        } catch (Exception e) {
            // the read may throw IOException without declaring it
            if (e instanceof IOException) {
                ((PooledConnection) connection.connection).abort();
                // If the state is neither 5 nor 6 here, closeInternal throws
                // IllegalStateException, and that exception replaces the original IOException.
                closeInternal();
            }
            // The exception is rethrown in every case, so the caller still sees the failed read.
            throw e;
        }
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }
}
