/*
 * Runs queued PriorityTasks on a named thread for a BatchUploader2 scheduler. The thread first
 * takes a permit from the scheduler, then drains its queue, waiting up to 30 seconds on lock when
 * it is empty, and wakeUp cuts that wait short. If the queue is still empty after the wait, quit
 * returns the permit, notifies waiters on the scheduler's queueLock and clears whichever scheduler
 * field points at this thread.
 */
package app.core;

import android.os.Process;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import kotlin.jvm.internal.Intrinsics;

public final class QueueWorkerThread extends Thread {
    /**
     * Set once quit has run, so a later call, such as the one in run's finally block after quit
     * already ran, releases no second permit.
     */
    public boolean stopped = false;
    public final BlockingQueue queue;
    public final BatchUploader2 scheduler;
    public final Object lock = new Object();

    public QueueWorkerThread(BatchUploader2 batchUploader2, String name, BlockingQueue queue) {
        super();
        this.scheduler = batchUploader2;
        Intrinsics.checkNotNull(queue);
        this.queue = queue;
        setName(name);
    }

    public final void wakeUp() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    public final void quit() {
        BatchUploader2 scheduler = this.scheduler;
        synchronized (scheduler.queueLock) {
            if (!this.stopped) {
                scheduler.permits.release();
                scheduler.queueLock.notifyAll();
                if (this == scheduler.schedulerThread) {
                    scheduler.schedulerThread = null;
                } else if (this == scheduler.networkThread) {
                    scheduler.networkThread = null;
                } else {
                    MeasurementLogger logger = ((MeasurementRuntime) scheduler.service).logger;
                    MeasurementRuntime.checkInitialized(logger);
                    logger.warnLogger.log("Current scheduler thread is neither worker nor network");
                }
                this.stopped = true;
            }
        }
    }

    @Override
    public final void run() {
        boolean attempted = false;
        // Retries until a permit is acquired; an interrupt is only logged, so the thread never
        // goes on without a permit.
        while (!attempted) {
            try {
                this.scheduler.permits.acquire();
                attempted = true;
            } catch (InterruptedException e) {
                MeasurementLogger logger = ((MeasurementRuntime) this.scheduler.service).logger;
                MeasurementRuntime.checkInitialized(logger);
                logger.errorLogger.log(e, String.valueOf(getName()).concat(" was interrupted"));
            }
        }
        try {
            int myTid = Process.myTid();
            // The starting priority is kept so flagged tasks run at it even after an unflagged
            // task lowered the thread's priority.
            int priority = Process.getThreadPriority(myTid);
            while (true) {
                PriorityTask task = (PriorityTask) this.queue.poll();
                if (task != null) {
                    // Tasks not flagged run at background priority
                    Process.setThreadPriority(true != task.background ? 10 : priority);
                    task.run();
                } else {
                    synchronized (this.lock) {
                        // Rechecking while holding lock means a wakeUp made after a task was added
                        // cannot slip in between the failed poll and the wait.
                        if (this.queue.peek() == null) {
                            try {
                                this.lock.wait(30000L);
                            } catch (InterruptedException e2) {
                                MeasurementLogger logger = ((MeasurementRuntime) this.scheduler.service).logger;
                                MeasurementRuntime.checkInitialized(logger);
                                logger.errorLogger.log(e2, String.valueOf(getName()).concat(" was interrupted"));
                            }
                        }
                    }
                    synchronized (this.scheduler.queueLock) {
                        // The final emptiness check and quit both run under queueLock, the same
                        // lock quit takes, so the check and the permit release happen together.
                        if (this.queue.peek() == null) {
                            quit();
                            return;
                        }
                    }
                }
            }
        } finally {
            quit();
        }
    }
}
