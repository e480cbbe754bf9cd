/*
 * Throttles requests after failed HTTP responses. recordResponse resets the failure count on 2xx,
 * 401 or 404; any other status raises the count and sets nextAllowedTime to now plus backoffFor.
 * canRequest then allows a request only when there are no failures or that time has passed. All
 * public methods lock on the instance, and recordResponse calls backoffFor while holding that
 * lock.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class RetryPolicy {
    public static final long DAY_MILLIS = TimeUnit.HOURS.toMillis(24L);
    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30L);

    public final DummyHolder clock;
    public int failureCount;
    public long nextAllowedTime;

    public RetryPolicy() {
        // Creates the shared instances on first construction; later instances reuse them.
        if (DummyDrmSupport.sharedDummy == null) {
            Pattern pattern = DummyHolder.pattern;
            DummyDrmSupport.sharedDummy = new DummyDrmSupport(26);
        }
        DummyDrmSupport dummy = DummyDrmSupport.sharedDummy;
        if (DummyHolder.instance == null) {
            DummyHolder.instance = new DummyHolder(dummy);
        }
        this.clock = DummyHolder.instance;
    }

    public final synchronized long backoffFor(int statusCode) {
        boolean retryable = (statusCode == 429 || (statusCode >= 500 && statusCode < 600));
        // Statuses other than 429 and 5xx get a flat 24-hour wait.
        if (!retryable) return DAY_MILLIS;
        // Exponential part in milliseconds: with failureCount 3 it is 2^3 = 8. Jitter adds 0 to
        // 999 ms, and the sum is capped at 30 minutes.
        double delay = Math.pow(2.0, (double) this.failureCount);
        this.clock.getClass();
        long jitter = (long) (Math.random() * 1000.0);
        return (long) Math.min(delay + jitter, MAX_BACKOFF_MILLIS);
    }

    public final synchronized boolean canRequest() {
        // With no failures recorded, nextAllowedTime is ignored, so reset alone reopens requests
        // even though the old deadline is kept.
        if (this.failureCount == 0) return true;
        this.clock.getClass();
        long now = System.currentTimeMillis();
        return now > this.nextAllowedTime;
    }

    public final synchronized void reset() {
        this.failureCount = 0;
    }

    public final synchronized void recordResponse(int statusCode) {
        boolean success = (statusCode >= 200 && statusCode < 300);
        if (success || statusCode == 401 || statusCode == 404) {
            this.reset();
            return;
        }
        this.failureCount++;
        long backoff = this.backoffFor(statusCode);
        this.clock.getClass();
        long currentTime = System.currentTimeMillis();
        this.nextAllowedTime = currentTime + backoff;
    }
}
