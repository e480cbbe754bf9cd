/*
 * Hands out one increasing token at a time: nextToken returns null while a token is outstanding,
 * releaseToken frees it only when given the same value, and isCurrentToken compares against
 * timeoutDeadline.
 */
package app.core;

import android.os.SystemClock;

public final class RetryDeadline {
    public long deadline;
    public Object pending;
    public long timeoutDeadline;

    public RetryDeadline() {
        // Both counters start at Long.MIN_VALUE + 1, so the first token is Long.MIN_VALUE + 2.
        long unset = Long.MIN_VALUE + 1;
        this.deadline = unset;
        this.timeoutDeadline = unset;
    }

    public Long nextToken() {
        if (this.pending != null) {
            return null;
        }
        long next = this.deadline + 1;
        this.deadline = next;
        this.pending = Long.valueOf(next);
        return Long.valueOf(next);
    }

    public void releaseToken(long token) {
        Long current = (Long) this.pending;
        if (current != null && current.longValue() == token) {
            this.pending = null;
        }
    }

    // media3's error deadline check (recordError), which no app code calls, is kept in
    // RetryDeadlineCopy.

    /** The same as isCurrentToken. */
    public boolean matchesToken(long token, boolean loading) {
        return isCurrentToken(token, loading);
    }

    public boolean isCurrentToken(long token, boolean loading) {
        return loading && token == this.timeoutDeadline;
    }

    /**
     * This constructor leaves both counters at 0 and no token pending, so the first token is 1.
     */
    public RetryDeadline(int unused) {
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
