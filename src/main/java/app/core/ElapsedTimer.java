/*
 * Tracks run time with the elapsed-realtime clock. setRunning(true) records a start mark unless
 * one already exists, and setRunning(false) ends the current run and clears the mark.
 */
package app.core;

public final class ElapsedTimer {
    public Long startMark;
    public long totalElapsed;

    public final void setRunning(boolean z) {
        ElapsedRealtimeClock elapsedRealtimeClock = ElapsedRealtimeClock.ELAPSED_REALTIME;
        if (z) {
            if (this.startMark == null) {
                this.startMark = (Long) elapsedRealtimeClock.call();
                return;
            }
            return;
        }
        Long l = this.startMark;
        if (l != null) {
            // Keeps the longest single run, not a sum. Runs of 5 and then 3 units leave
            // totalElapsed at 5.
            this.totalElapsed = Math.max(this.totalElapsed, ((Number) elapsedRealtimeClock.call()).longValue() - ((Number) l).longValue());
        }
        this.startMark = null;
    }
}
