/*
 * Wraps another IoTimeout and forwards every deadline and timeout query or update to it unchanged.
 * Each method returns whatever the delegate returns.
 */
package app.core;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public final class DelegatingTimeout extends IoTimeout {
    /**
     * Public and non-final, so the target can be replaced after construction. Every method reads
     * it afresh, so a swap takes effect on the next call.
     */
    public IoTimeout delegate;

    public DelegatingTimeout(IoTimeout delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final IoTimeout clearDeadline() {
        // The setters return the delegate's result, not this wrapper, so chained calls continue on
        // the delegate.
        return this.delegate.clearDeadline();
    }

    @Override
    public final IoTimeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public final IoTimeout deadlineNanoTime(long j) {
        return this.delegate.deadlineNanoTime(j);
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final void throwIfReached() throws InterruptedIOException {
        // Throws whatever the delegate throws once its deadline is reached.
        this.delegate.throwIfReached();
    }

    @Override
    public final IoTimeout timeout(long j, TimeUnit timeUnit) {
        return this.delegate.timeout(j, timeUnit);
    }
}
