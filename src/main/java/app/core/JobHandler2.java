package app.core;

import android.app.job.JobParameters;

import java.util.concurrent.Future;
import okhttp3.OkHttpClient;

/**
 * State of a single scheduled job run.
 */
public final class JobHandler2 {
    public final JobParameters params;
    public Runnable timeout;
    public volatile OkHttpClient client;
    public Future future;
    public volatile boolean cancelled;

    public JobHandler2(JobParameters params) {
        this.params = params;
    }

    /**
     * Marks the run as cancelled, cancels the calls of the run's client and the pending future.
     */
    public final void cancel() {
        // The flag is set before stopping anything, so work that checks it after the stop sees the
        // cancellation.
        cancelled = true;
        // Volatile field read once, so a concurrent change cannot slip in between the null check
        // and the use.
        OkHttpClient currentClient = client;
        if (currentClient != null) {
            currentClient.dispatcher().cancelAll();
        }
        Future f = future;
        // true interrupts the thread running the future.
        if (f != null) f.cancel(true);
    }
}
