package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Guava's SequentialExecutor, kept here as written and not built: no app class names it (only the library copies
 * DispatchHolderCopy, MultiWrapper2Copy and ChainedFunction do). App code uses Guava's
 * MoreExecutors.newSequentialExecutor.
 */
final class SequentialExecutor2Copy {
/**
 * Runs submitted tasks one at a time on the delegate, with a single drainer taking them from the
 * queue.
 */
public final class SequentialExecutor2 implements Executor {
    public static final ClassLogger LOGGER = new ClassLogger(0, SequentialExecutor2.class);
    public final ArrayDeque queue = new ArrayDeque();
    public int state = 1;
    public long runCount = 0L;
    public final DispatchTask12 drainer = new DispatchTask12(this);
    public final Executor delegate;

    public SequentialExecutor2(Executor executor) {
        executor.getClass();
        this.delegate = executor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.getClass();
        long j;
        WrappedRunnable wrappedRunnable;
        synchronized (this.queue) {
            int i = this.state;
            // In states 3 and 4 the task is only queued, and no new drainer is submitted.
            if (i == 4 || i == 3) {
                this.queue.add(runnable);
                return;
            }
            j = this.runCount;
            wrappedRunnable = new WrappedRunnable(runnable, 2);
            this.queue.add(wrappedRunnable);
            this.state = 2;
        }
        try {
            this.delegate.execute(this.drainer);
        } catch (Throwable th) {
            synchronized (this.queue) {
                int i2 = this.state;
                // After a rejection, the queued task is removed if still present. Only then is the
                // RejectedExecutionException rethrown. Other throwables are always rethrown.
                boolean z = (i2 == 1 || i2 == 2) && this.queue.removeLastOccurrence(wrappedRunnable);
                if (!(th instanceof RejectedExecutionException) || z) {
                    throw th;
                }
                return;
            }
        }
        if (this.state != 2) {
            return;
        }
        synchronized (this.queue) {
            // Moves from 2 to 3 only if runCount is unchanged, meaning no drainer run started in
            // the meantime.
            if (this.runCount == j && this.state == 2) {
                this.state = 3;
            }
        }
    }

    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + String.valueOf(this.delegate) + "}";
    }
}
}
