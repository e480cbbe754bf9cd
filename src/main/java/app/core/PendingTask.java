/*
 * Keeps at most one background job tracked at a time on an ExecutorService. schedule cancels the
 * previous job, raises the generation and submits a new DeferredTask tied to a fresh
 * CancellableScope. close cancels the tracked job and shuts the service down, and after that
 * schedule does nothing.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public final class PendingTask implements AutoCloseable {
    public final ExecutorService service;
    public final Executor executor;
    public Future future;
    public CancellableScope current;
    /**
     * Raised on every cancel, and each submitted task receives the value in effect when it was
     * submitted.
     */
    public long generation;
    public boolean closed;

    public PendingTask(ExecutorService service, Executor executor) {
        this.service = service;
        this.executor = executor;
    }

    public final void cancelPending() {
        // Raised before cancelling, so the replaced task already holds an older generation.
        this.generation++;
        CancellableScope current = this.current;
        if (current != null) {
            current.cancel();
        }
        this.current = null;
        Future future = this.future;
        if (future != null) {
            future.cancel(true);
        }
        this.future = null;
    }

    public final boolean hasPending() {
        return this.current != null;
    }

    public final void schedule(Converter onSuccess, Converter onError) {
        Future future;
        if (this.closed) {
            return;
        }
        cancelPending();
        final long gen = this.generation;
        final CancellableScope scope = new CancellableScope();
        this.current = scope;
        try {
            future = this.service.submit(new DeferredTask(this, scope, onSuccess, gen, onError, 4));
        } catch (RejectedExecutionException e) {
            // If the service rejects the task, e.g. after shutdown, current is cleared so
            // hasPending reports false.
            this.current = null;
            future = null;
        }
        this.future = future;
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        cancelPending();
        // Set after cancelling, and later calls to close or schedule return at once.
        this.closed = true;
        this.service.shutdownNow();
    }
}
