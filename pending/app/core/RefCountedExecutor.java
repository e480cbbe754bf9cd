/*
 * Keeps one packed pending count that triggers shutdown, and runs queued tasks one at a time on
 * the calling thread; runNextTask returns false when there is no queue or it is empty.
 */
package app.core;

public abstract class RefCountedExecutor extends BaseDispatcher {
    public static final int FLAGS_NONE = 0;
    public long pendingCount;
    public boolean closing;
    public ObjectDeque taskQueue;

    public final void release(boolean isHighPriority) {
        // High-priority holds count in units of 2^32 and others in units of 1, so both tallies
        // share one long; shutdown runs once the sum drops to zero or below after a non-high
        // acquire has set closing.
        this.pendingCount -= isHighPriority ? 4294967296L : 1L;
        if (this.pendingCount <= 0 && this.closing) {
            shutdown();
        }
    }

    public final void acquire(boolean isHighPriority) {
        this.pendingCount += isHighPriority ? 4294967296L : 1L;
        if (!isHighPriority) {
            this.closing = true;
        }
    }

    public final boolean runNextTask() {
        ObjectDeque queue = this.taskQueue;
        if (queue == null) {
            return false;
        }
        QueuedTask task = (QueuedTask) (queue.isEmpty() ? null : queue.removeFirst());
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }

    public abstract Thread getWorkerThread();

    public abstract void shutdown();

    public abstract long getKeepAliveMillis();
}
