/*
 * Presents either one pending value or a group of futures as a single Future, chosen by mode. Mode
 * 0 reads a CompletionSignal, and any other mode treats target as an ArrayList of futures and
 * combines them. The constructor leaves target null, so it must be set to the matching type before
 * any method runs, or the casts fail. Group results come back as a list in the group's order.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

public final class CompositeFuture extends FutureBase {
    public Object target;
    public final int mode;

    public CompositeFuture(int mode) {
        super();
        this.mode = mode;
    }

    @Override // app.core.FutureBase, java.util.concurrent.Future
    public final boolean cancel(boolean z) {
        switch (this.mode) {
            case 0:
                return false;
            default:
                boolean result = true;
                for (Future fut : (ArrayList<Future>) this.target) {
                    // cancel is evaluated before result, so every future still gets the cancel
                    // request after one has returned false; the result is true only if all of them
                    // returned true.
                    result = fut.cancel(z) && result;
                }
                return result;
        }
    }

    @Override // app.core.FutureBase, java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        switch (this.mode) {
            case 0:
                try {
                    CompletionSignal sv = (CompletionSignal) this.target;
                    return sv.await(0L, TimeUnit.SECONDS);
                } catch (Throwable t) {
                    // Every failure from the signal, whatever its type, reaches the caller wrapped
                    // in ExecutionException.
                    throw new ExecutionException(t);
                }
            default:
                List l = new ArrayList<>();
                for (Future fut : (ArrayList<Future>) this.target) {
                    l.add(fut.get());
                }
                return l;
        }
    }

    @Override // app.core.FutureBase, java.util.concurrent.Future
    public final boolean isCancelled() {
        switch (this.mode) {
            case 0:
                return false;
            default:
                for (Future fut : (ArrayList<Future>) this.target) {
                    // The group counts as cancelled only when all its members are; an empty list
                    // yields true, as it does in isDone.
                    if (!fut.isCancelled()) return false;
                }
                return true;
        }
    }

    @Override // app.core.FutureBase, java.util.concurrent.Future
    public final boolean isDone() {
        switch (this.mode) {
            case 0:
                CompletionSignal signal = (CompletionSignal) this.target;
                ReentrantLock lock = (ReentrantLock) signal.lock;
                // Reads error and result while holding the signal's lock; either one being set
                // means the value is done.
                lock.lock();
                try {
                    if (signal.error != null || signal.result != null) {
                        return true;
                    }
                    return false;
                } finally {
                    lock.unlock();
                }
            default:
                for (Future fut : (ArrayList<Future>) this.target) {
                    if (!fut.isDone()) return false;
                }
                return true;
        }
    }

    @Override // app.core.FutureBase, java.util.concurrent.Future
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        switch (this.mode) {
            case 0:
                try {
                    CompletionSignal sv = (CompletionSignal) this.target;
                    Object obj = sv.await(j, timeUnit);
                    if (obj == null) throw new TimeoutException("Timeout expired");
                    return obj;
                } catch (TimeoutException e) {
                    throw e;
                } catch (Throwable t) {
                    throw new ExecutionException(t);
                }
            default:
                List l = new ArrayList<>();
                for (Future fut : (ArrayList<Future>) this.target) {
                    // Each future gets the full timeout in turn, so the total wait can reach the
                    // count times j: three futures with one second each may block up to three
                    // seconds.
                    l.add(fut.get(j, timeUnit));
                }
                return l;
        }
    }
}
