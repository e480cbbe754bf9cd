package app.core;

import android.os.SystemClock;

/**
 * RetryDeadline's recordError, media3's pending-exception deadline check (throw the first error
 * once errors have kept coming for 200 ms); no app code calls it. Kept here as written, out of the
 * build.
 */
final class RetryDeadlineCopy {
  static final class RetryDeadline {
    public long deadline = Long.MIN_VALUE + 1;
    public Object pending;
    public long timeoutDeadline;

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

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
  }
}
