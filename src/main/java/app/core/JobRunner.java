package app.core;

import bg.orbit.tv.diagnostics.DailyRefreshJob;

/**
 * The two steps of a scheduled job run. Made with the service first, it is the run itself: it
 * runs the job on the service's worker thread and posts the finish back to the main thread, asking
 * for a reschedule when the job says so or fails. Made with the handler first, it is the run's
 * timeout on the main thread: it stops the run and finishes it with a reschedule.
 */
public final class JobRunner implements Runnable {
    public final DailyRefreshJob job;
    public final JobHandler2 handler;
    public final boolean timeout;

    /** The run's timeout, posted on the main thread. */
    public JobRunner(JobHandler2 handler, DailyRefreshJob job) {
        this.job = job;
        this.handler = handler;
        this.timeout = true;
    }

    /** The run itself, submitted to the service's executor. */
    public JobRunner(DailyRefreshJob job, JobHandler2 handler) {
        this.job = job;
        this.handler = handler;
        this.timeout = false;
    }

    @Override
    public final void run() {
        if (this.timeout) {
            FileLogger.warn("DailyRefresh", "job " + this.handler.params.getJobId() + " timed out", null);
            this.handler.cancel();
            this.job.finishJob(this.handler, true);
            return;
        }
        boolean needsReschedule;
        try {
            needsReschedule = this.job.runJob(this.handler);
        } catch (Exception e) {
            // A stopped run fails its calls; finishJob ignores a run that is no longer registered.
            if (!this.handler.cancelled) {
                FileLogger.warn("DailyRefresh", "job " + this.handler.params.getJobId() + " failed", e);
            }
            needsReschedule = true;
        }
        // jobFinished and the job map belong to the main thread.
        this.job.getMainHandler().post(new ActionTask(this.job, this.handler, needsReschedule));
    }
}
