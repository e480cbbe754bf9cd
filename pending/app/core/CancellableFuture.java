/*
 * Wraps a CompositeFuture so that cancelling runs a CancelHandler instead of cancelling the
 * delegate, while results are still read straight from the delegate. A read-write lock keeps
 * cancel exclusive against isCancelled and isDone. An atomic flag records whether a cancellation
 * has taken effect.
 */
package app.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class CancellableFuture extends FutureBase {
    public final CancelHandler cancelAction;
    public final CompositeFuture delegate;
    /**
     * Set to true by the first cancel that succeeds, and reset to false if the handler throws, so
     * a later cancel can try again.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public CancellableFuture(CompositeFuture future, CancelHandler task) {
        this.delegate = future;
        this.cancelAction = task;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        AtomicBoolean cancelled = this.cancelled;
        ReentrantReadWriteLock.WriteLock writeLock = this.lock.writeLock();
        // The holder of the write lock may also take the read lock, so the isDone call below does
        // not block on itself.
        writeLock.lock();
        try {
            // Returns false when the delegate has already finished or another cancel has already
            // set the flag. Because getAndSet is atomic, only one caller gets past this check.
            if (this.isDone() || cancelled.getAndSet(true)) {
                return false;
            }
            this.cancelAction.onCancel();
            return true;
        } catch (Throwable e) {
            cancelled.set(false);
            // The flag is reset first, and the failure is then rethrown wrapped as a
            // ProcessingException.
            throw (ProcessingException) ProcessingException.DEFAULT_ERROR.wrap(e);
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        CompositeFuture future = this.delegate;
        // Results come only from the delegate, and the cancelled flag is not consulted here.
        return future.get();
    }

    @Override
    public final boolean isCancelled() {
        ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
        readLock.lock();
        try {
            return this.cancelled.get();
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public final boolean isDone() {
        ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
        readLock.lock();
        try {
            // Reports done when cancelled, or otherwise when the delegate is done.
            boolean v = this.cancelled.get();
            boolean z = false;
            if (!v) {
                CompositeFuture future = this.delegate;
                if (future.isDone()) {
                    z = true;
                }
            } else {
                z = true;
            }
            return z;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        CompositeFuture future = this.delegate;
        return future.get(timeout, unit);
    }
}
