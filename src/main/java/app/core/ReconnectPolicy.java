package app.core;

/**
 * When a stream fails, how long to wait before it is opened again: 1, 2, 4, 8 and 16 seconds,
 * then no more. A stream that played for a minute before failing starts the count anew.
 */
public final class ReconnectPolicy {
    public static final int MAX_ATTEMPTS = 5;
    public static final long STABLE_MS = 60000L;

    public int attempt;

    /**
     * The delay before the next try, or null when reconnecting is off or the tries are used up.
     * A finite item (not live) is not retried.
     */
    public final synchronized Long nextDelay(Throwable error, long aliveForMs, boolean enabled, boolean live) {
        if (!enabled || !live) {
            return null;
        }
        if (aliveForMs >= STABLE_MS) {
            attempt = 0;
        }
        if (attempt >= MAX_ATTEMPTS) {
            return null;
        }
        long delay = 1000L << attempt;
        attempt++;
        return delay;
    }

    public final Long decide(Throwable error, long aliveForMs, boolean enabled, boolean live) {
        return nextDelay(error, aliveForMs, enabled, live);
    }

    /** Starts the count anew after a stream plays. */
    public final synchronized void reset() {
        attempt = 0;
    }

    /** "n/5" for logs. */
    public final synchronized String describe() {
        return attempt + "/" + MAX_ATTEMPTS;
    }

    public final String attemptLabel() {
        return describe();
    }
}
