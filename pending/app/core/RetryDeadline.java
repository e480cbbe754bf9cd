package app.core;

import android.os.SystemClock;

/**
 * deadline doubles as a token counter and an error time limit. Long.MIN_VALUE + 1 marks both
 * deadline fields unset.
 */
public final class RetryDeadline {
    public long deadline;
    public Object pending;
    public long timeoutDeadline;

    public RetryDeadline() {
        long unset = Long.MIN_VALUE + 1;
        this.deadline = unset;
        this.timeoutDeadline = unset;
    }

    /**
     * Returns null while a token or error is pending, and otherwise hands out the next counter
     * value.
     */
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

    /**
     * A first error at 1000 sets the limit to 1200 and timeoutDeadline to 1050. An error at 1200
     * or later throws the first one, with later ones suppressed, and resets.
     */
    public void recordError(Exception e) {
        try {
            long now = SystemClock.elapsedRealtime();
            if (this.pending == null) {
                this.pending = e;
            }
            long current = this.deadline;
            if (current == Long.MIN_VALUE + 1 && ErrorHolder.suppressDepth.get() <= 0) {
                this.deadline = now + 200;
            }
            long limit = this.deadline;
            if (limit != Long.MIN_VALUE + 1 && now >= limit) {
                Exception first = (Exception) this.pending;
                if (first != e) {
                    first.addSuppressed(e);
                }
                Exception error = (Exception) this.pending;
                this.pending = null;
                long unset = Long.MIN_VALUE + 1;
                this.deadline = unset;
                this.timeoutDeadline = unset;
                throw error;
            }
            this.timeoutDeadline = now + 50;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** The same as isCurrentToken. */
    public boolean matchesToken(long token, boolean loading) {
        return isCurrentToken(token, loading);
    }

    public boolean isCurrentToken(long token, boolean loading) {
        return loading && token == this.timeoutDeadline;
    }

    /**
     * Leaves both deadline fields at zero, not the unset marker.
     */
    public RetryDeadline(int unused) {
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
