/*
 * Schedules a periodic job that needs a network, and runs each start of it on one background
 * thread. onStopJob and onDestroy cancel that work through the shared Future and the stop flag.
 */
package bg.orbit.tv.data;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import app.core.DispatchRunnable4;

public final class EpgRefreshJob extends JobService {
    /**
     * Job id for JobScheduler; scheduling again with the same id replaces the earlier job.
     */
    public static final int DEFAULT_ID = 0;
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Volatile, so another thread sees the value onStopJob sets without locking.
     */
    public volatile boolean stopRequested;
    public java.util.concurrent.Future<?> pendingJob;

    /**
     * Schedules the refresh of the EPG feeds every refresh interval ("epg_refresh_hours"), when
     * a network is there; a feed checked within the interval is skipped anyway.
     */
    public static void schedule(android.content.Context context) {
        int hours = app.core.RefreshPolicy.clampHours(context.getSharedPreferences("viewer", Context.MODE_PRIVATE).getInt("epg_refresh_hours", 12));
        android.app.job.JobInfo job = new android.app.job.JobInfo.Builder(DEFAULT_ID, new android.content.ComponentName(context, EpgRefreshJob.class))
                .setRequiredNetworkType(android.app.job.JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(hours * 3600000L)
                .build();
        context.getSystemService(android.app.job.JobScheduler.class).schedule(job);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        stopRequested = false;
        pendingJob = executor.submit(new DispatchRunnable4(29, this, params));
        // True tells the system the job keeps running after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        stopRequested = true;
        final java.util.concurrent.Future<?> future = pendingJob;
        // cancel(true) interrupts the executor thread if the task is already running.
        if (future != null) future.cancel(true);
        // True asks the system to reschedule the stopped job.
        return true;
    }

    @Override
    public void onDestroy() {
        // Interrupts a running task and drops queued ones; each service instance builds its own
        // executor.
        executor.shutdownNow();
        super.onDestroy();
    }
}
