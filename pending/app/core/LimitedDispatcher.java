/*
 * Caps how many tasks from its own queue run at once on an underlying dispatcher. dispatch
 * enqueues each block and, when fewer than parallelism workers are counted, claims a worker slot.
 * It then hands one polled task, wrapped in DispatchTask12, to the underlying dispatcher. pollTask
 * releases the slot once it finds the queue empty. The check-and-change steps on the atomic worker
 * counter run under a shared lock.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends BaseDispatcher implements DelaySupport {
    public final BaseDispatcher dispatcher;
    public final int parallelism;
    public final TaskQueue queue;
    public final Object lock;
    private volatile int runningWorkers$volatile;
    public static final AtomicIntegerFieldUpdater RUNNING_WORKERS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");

    public LimitedDispatcher(BaseDispatcher dispatcher, int parallelism) {
        if ((dispatcher instanceof DelaySupport ? (DelaySupport) dispatcher : null) == null) {
            int delayMode = MainDispatcherConfig.mainDelayMode;
        }
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.queue = new TaskQueue();
        this.lock = new Object();
    }

    @Override
    public final void dispatch(ContextChain context, Runnable block) {
        this.queue.add(block);
        // A quick check without the lock, which skips locking when all slots are taken.
        if (RUNNING_WORKERS_UPDATER.get(this) >= this.parallelism) return;
        synchronized (this.lock) {
            // Checked again under the lock, so two callers cannot both take the last free slot.
            if (RUNNING_WORKERS_UPDATER.get(this) >= this.parallelism) {
                return;
            }
            RUNNING_WORKERS_UPDATER.incrementAndGet(this);
        }
        Runnable task = this.pollTask();
        if (task == null) return;
        DispatchTask12 wrapped = new DispatchTask12(this, task, false, 2);
        this.dispatcher.dispatch(this, wrapped);
    }

    public final Runnable pollTask() {
        Object object;
        while (true) {
            if ((object = this.queue.poll()) != null) {
                return (Runnable)object;
            }
            synchronized (this.lock) {
                // Releases the slot and then rechecks the queue. If a task arrived after the
                // failed poll, the slot is taken back and polling resumes, so no queued task is
                // left without a worker.
                RUNNING_WORKERS_UPDATER.decrementAndGet(this);
                if (this.queue.size() == 0) {
                    object = null;
                    break;
                }
                RUNNING_WORKERS_UPDATER.incrementAndGet(this);
            }
        }
        return (Runnable)object;
    }

    @Override
    public final String toString() {
        return this.dispatcher + ".limitedParallelism(" + this.parallelism + ')';
    }
}
