/*
 * Declares a retry check on an int, an Intent handler and a job start.
 */
package app.core;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobHandler {
    boolean shouldRetry(int i);

    void handleIntent(Intent intent);

    void startJob(JobParameters jobParameters);
}
