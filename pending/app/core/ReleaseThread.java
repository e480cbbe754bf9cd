/*
 * Runs one of two loops, picked by the constructor. The name-only constructor sets kind 0, a
 * worker that takes and processes queue entries. The ThreadGroup constructor sets kind 1, which
 * reaches the default branch and idles.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

public final class ReleaseThread extends Thread {
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Takes entries from the queue and processes them outside the lock;
                // stops once the pending entry comes back.
                while (true) {
                    // An InterruptedException is swallowed and the outer loop starts over, so
                    // interruption does not end this worker; only the pending entry does.
                    try {
                        while (true) {
                            ReentrantLock lock = TaskQueue.lock;
                            lock.lock();
                            TaskQueue task;
                            try {
                                // The take, the match against TaskQueue.pending and its reset to
                                // null all happen under TaskQueue.lock.
                                task = AppUtils.takeFromQueue();
                                if (task == TaskQueue.pending) {
                                    TaskQueue.pending = null;
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }
                            // A null take is skipped and the loop takes again.
                            if (task != null) {
                                task.process();
                            }
                        }
                    } catch (InterruptedException e) {
                    }
                }
            default:
                // Lowest-priority thread that only waits until interrupted.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            // Wakeups by notify loop back into wait; only interruption leaves the
                            // loop and ends the thread.
                            wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
                return;
        }
    }

    public ReleaseThread(ThreadGroup threadGroup, String name) {
        super(threadGroup, name);
        this.kind = 1;
    }

    public ReleaseThread(String name) {
        super(name);
        this.kind = 0;
    }
}
