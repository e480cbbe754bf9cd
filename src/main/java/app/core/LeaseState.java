package app.core;

/**
 * The agent's control lease: who holds it is the session's business; this keeps until when it
 * lasts (clock time), the timeline epoch it belongs to and the rate of commands sent under it. The
 * lease lapses while the viewer holds the TV (viewerHolds, ScreenController.isAwake, answers true).
 */
public final class LeaseState {
    public final ResultTask clock;
    public final ResultTask viewerHolds;
    public long epoch;
    public long expiresAt;
    /** The wall-clock second rateCount counts commands in. */
    public long rateWindow;
    public int rateCount;

    public LeaseState(ResultTask clock, ResultTask viewerHolds) {
        this.clock = clock;
        this.viewerHolds = viewerHolds;
    }

    public final void refresh() {
        if (((Boolean) this.viewerHolds.call()).booleanValue()) {
            this.expiresAt = 0L;
        }
    }

    public final boolean isActive() {
        return ((Number) this.clock.call()).longValue() < this.expiresAt;
    }
}
