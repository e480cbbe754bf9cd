/*
 * Computes an absolute retry time by doubling a base delay for each attempt past the first, up to
 * a cap; the deadline is set once, from attempt 1, in the constructor.
 */
package app.core;

import app.core.LW0;
import app.core.OQ0;
import java.util.Objects;

public final class RetryBackoff {

    public final LW0 session;

    public int attempt = 1;

    public long deadline;

    public RetryBackoff(LW0 session) {
        this.session = session;
        this.deadline = computeDeadline();
    }

    public final long computeDeadline() {
        LW0 session = this.session;
        Objects.requireNonNull(session);
        long delay = (Long) OQ0.v.a(null);
        long max = (Long) OQ0.w.a(null);
        int count = this.attempt;

        // For example, a base of 1000 and a cap of 8000 at attempt 4 give 2000, 4000 and then
        // 8000, where the cap stops the loop; the result is now plus 8000.
        for (int i = 1; i < count; i++) {
            delay += delay;

            if (delay >= max) {
                break;
            }
        }

        session.V1().getClass();

        long currentTime = System.currentTimeMillis();
        return currentTime + Math.min(delay, max);
    }
}
