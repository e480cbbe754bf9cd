/*
 * Immutable result value with five fields and hand-written equality, hashing and text form;
 * entries must be non-null because equals and hashCode call it directly.
 */
package app.core;

import java.util.List;

public final class KeptResult {
    public final Object entries;
    public final long droppedBreaks;
    public final double evictedSeconds;
    public final double targetDuration;
    public final boolean finished;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof KeptResult) {
                KeptResult result = (KeptResult) obj;
                // Doubles are compared with Double.compare, so NaN equals NaN while 0.0 and -0.0
                // differ, which matches the hash built from doubleToLongBits.
                if (this.entries.equals(result.entries) && this.droppedBreaks == result.droppedBreaks && Double.compare(this.evictedSeconds, result.evictedSeconds) == 0 && Double.compare(this.targetDuration, result.targetDuration) == 0 && this.finished == result.finished) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded as running total times 31 plus its hash. Longs and doubles fold
        // their high and low 32 bits by XOR, and the boolean adds 1231 for true or 1237 for false.
        int iHashCode = this.entries.hashCode() * 31;
        long j = this.droppedBreaks;
        int i = (iHashCode + ((int) (j ^ (j >>> 32)))) * 31;
        long jDoubleToLongBits = Double.doubleToLongBits(this.evictedSeconds);
        int i2 = (i + ((int) (jDoubleToLongBits ^ (jDoubleToLongBits >>> 32)))) * 31;
        long jDoubleToLongBits2 = Double.doubleToLongBits(this.targetDuration);
        return ((i2 + ((int) (jDoubleToLongBits2 ^ (jDoubleToLongBits2 >>> 32)))) * 31) + (this.finished ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Kept(entries=" + this.entries + ", droppedBreaks=" + this.droppedBreaks + ", evictedSeconds=" + this.evictedSeconds + ", targetDuration=" + this.targetDuration + ", finished=" + this.finished + ")";
    }

    public KeptResult(List entries, long droppedBreaks, double evictedSeconds, double targetDuration, boolean finished) {
        this.entries = entries;
        this.droppedBreaks = droppedBreaks;
        this.evictedSeconds = evictedSeconds;
        this.targetDuration = targetDuration;
        this.finished = finished;
    }
}
