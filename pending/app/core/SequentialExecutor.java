/*
 * Runs submitted tasks on a delegate executor by adding them to a queue guarded by the queue's own
 * lock and submitting one shared worker to the delegate. While a worker is already queued, execute
 * only enqueues. runState and workerRunCount are read after submission to decide whether to mark
 * the worker as queued.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;
import java.util.Objects;

public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor executor;
    public final ArrayDeque queue = new ArrayDeque();
    // 1 idle, 2 worker being submitted, 3 worker queued on the delegate executor
    public int runState = 1;
    public long workerRunCount = 0;
    public final WorkerRunner worker = new WorkerRunner(this);

    public SequentialExecutor(Executor executor) {
        Objects.requireNonNull(executor);
        this.executor = executor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable task) {
        Objects.requireNonNull(task);
        final long oldRunCount;
        Runnable customStateRunnable;
        synchronized (this.queue) {
            int i = this.runState;
            if (i == 4 || i == 3) {
                this.queue.add(task);
                return;
            }
            oldRunCount = this.workerRunCount;
            // Each task is wrapped in a fresh Runnable, so removeLastOccurrence, which matches by
            // equals, removes this exact submission even if the same task was queued twice.
            // toString still shows the task.
            customStateRunnable = new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    task.run();
                }

                @Override
                public final String toString() {
                    return task.toString();
                }
            };
            this.queue.add(customStateRunnable);
            this.runState = 2;
        }
        try {
            this.executor.execute(this.worker);
        } catch (RuntimeException | Error t) {
            synchronized (this.queue) {
                // On failure the wrapper is withdrawn if it is still queued. The error is rethrown
                // unless it is a rejection whose wrapper was no longer in the queue; that case
                // returns silently.
                boolean removed = (this.runState == 1 || this.runState == 2) && this.queue.removeLastOccurrence(customStateRunnable);
                if (!(t instanceof RejectedExecutionException) || removed) {
                    throw t;
                }
                return;
            }
        }
        if (this.runState != 2) {
            return;
        }
        synchronized (this.queue) {
            // Moves to state 3 only if workerRunCount is unchanged since the task was enqueued and
            // the state is still 2; otherwise the state is left as found.
            if (this.workerRunCount != oldRunCount || this.runState != 2) {
                return;
            } else {
                this.runState = 3;
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + this.executor + "}";
    }
}
