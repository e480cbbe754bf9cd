package app.core;

import android.app.job.JobParameters;

import java.util.concurrent.Future;

/**
 * State of a single scheduled job run.
 */
public final class JobHandler2 {
    public final JobParameters params;
    public JobCallback listener;
    public volatile RunningTask task;
    public Future future;
    public volatile boolean cancelled;

    public JobHandler2(JobParameters params) {
        this.params = params;
    }

    /**
     * Marks the run as cancelled, stops the current task's job and cancels the pending future.
     */
    public final void cancel() {
        // The flag is set before stopping anything, so work that checks it after the stop sees the
        // cancellation.
        cancelled = true;
        // Volatile field read once, so a concurrent change cannot slip in between the null check
        // and the use.
        RunningTask currentTask = task;
        if (currentTask != null) {
            WorkerJob job = currentTask.job;
            if (job != null) job.stop();
        }
        Future f = future;
        // true interrupts the thread running the future.
        if (f != null) f.cancel(true);
    }
}
