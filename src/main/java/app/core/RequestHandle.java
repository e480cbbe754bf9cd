package app.core;

import java.util.concurrent.CancellationException;

/**
 * Cancellation handle bound to a single stream request. Cancelling or closing it wakes
 * threads waiting on the registry lock; closing also deregisters it.
 */
public final class RequestHandle implements AutoCloseable {
    public final GuardedSet registry;

    public boolean cancelled;
    public boolean closed;
    public String tag;
    public Integer code;

    public RequestHandle(GuardedSet registry) {
        this.registry = registry;
    }

    /** Throw if the request was cancelled or closed; called before each step. */
    public void throwIfCancelled() {
        // Both flags are read under the registry lock, so a cancel or close made on another thread
        // is seen here.
        synchronized (registry.lock) {
            if (closed || cancelled) throw new CancellationException("Stream request cancelled");
        }
    }

    /** Mark the request cancelled and wake waiting threads. Safe to call repeatedly. */
    public void cancel() {
        synchronized (registry.lock) {
            cancelled = true;
            registry.lock.notifyAll();
        }
    }

    @Override public void close() {
        synchronized (registry.lock) {
            closed = true;
            // Closing also drops the handle from the registry's set. The closed flag stays set, so
            // later checks still throw.
            registry.entries.remove(this);
            registry.lock.notifyAll();
        }
    }
}
