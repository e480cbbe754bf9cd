/*
 * Holds live-offset state for adjusting playback speed: fixed start and end offsets, adjustable
 * bounds, a speed band, and bookkeeping for the current target and a drift window.
 * updateTargetOffset works out the effective target and resets the tracking fields whenever that
 * target changes.
 */
package app.core;

public final class PlaybackSpeedController {
    public final long startOffset;
    public final long endOffset;
    public long targetOffset;
    public long maxOffset;
    public long minOffset;
    public long liveEdge;
    public float minSpeed;
    public float maxSpeed;
    public float unitSpeed;
    public long lastUpdate;
    public long currentTarget;
    public long appliedTarget;
    public long driftStart;
    public long driftEnd;

    /**
     * Every offset and time field starts at the sentinel -9223372036854775807L, which the code
     * treats as unset; speeds default to a 0.97 to 1.03 band around 1.0.
     */
    public PlaybackSpeedController(long startOffset, long endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.targetOffset = -9223372036854775807L;
        this.maxOffset = -9223372036854775807L;
        this.minOffset = -9223372036854775807L;
        this.liveEdge = -9223372036854775807L;
        this.minSpeed = 0.97f;
        this.maxSpeed = 1.03f;
        this.unitSpeed = 1.0f;
        this.lastUpdate = -9223372036854775807L;
        this.currentTarget = -9223372036854775807L;
        this.appliedTarget = -9223372036854775807L;
        this.driftStart = -9223372036854775807L;
        this.driftEnd = -9223372036854775807L;
    }

    /**
     * An unset target stays unset, and a set maxOffset replaces the target outright. Otherwise the
     * target is clamped up to minOffset and down to liveEdge, each only when set: target 5000 with
     * min 3000 and edge 4000 gives 4000.
     */
    public final void updateTargetOffset() {
        long target = this.targetOffset;
        if (target != -9223372036854775807L) {
            long max = this.maxOffset;
            if (max != -9223372036854775807L) {
                target = max;
            } else {
                long min = this.minOffset;
                if (min != -9223372036854775807L && target < min) {
                    target = min;
                }
                long edge = this.liveEdge;
                if (edge != -9223372036854775807L && target > edge) {
                    target = edge;
                }
            }
        } else {
            target = -9223372036854775807L;
        }
        // An unchanged target keeps the drift window and update time; a new target clears both.
        if (this.currentTarget == target) {
            return;
        }
        this.currentTarget = target;
        this.appliedTarget = target;
        this.driftStart = -9223372036854775807L;
        this.driftEnd = -9223372036854775807L;
        this.lastUpdate = -9223372036854775807L;
    }
}
