/*
 * A ListenableFuture that forwards listeners, waiting and completion checks to its own
 * TaggedCompleter while holding the PendingFuture only weakly, so it does not keep that pending
 * record alive. A successful cancel also clears the record's tag and completer and completes its
 * future with null, if the record has not been collected.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakFuture implements ListenableFuture {
    public final TaggedCompleter delegate = new TaggedCompleter(this);
    public final WeakReference ref;

    public WeakFuture(PendingFuture pending) {
        this.ref = new WeakReference(pending);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        // Taking a strong reference first keeps the record alive through the cancel below; null
        // means it was already collected, and only the completer is cancelled.
        PendingFuture pending = (PendingFuture) this.ref.get();
        boolean cancel = this.delegate.cancel(z);
        if (cancel && pending != null) {
            pending.tag = null;
            pending.completer = null;
            pending.future.set(null);
        }
        return cancel;
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.value instanceof Outcome2;
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }
}
