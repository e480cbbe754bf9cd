/*
 * Timeshift event asking for a seek to a position in milliseconds, with value equality on that
 * position.
 */
package app.core;

public final class SeekLocal implements TimeshiftEvent {
    public final long positionMs;

    public SeekLocal(long j) {
        this.positionMs = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SeekLocal) && this.positionMs == ((SeekLocal) obj).positionMs;
    }

    public final int hashCode() {
        long j = this.positionMs;
        // Folds the two 32-bit halves together, giving the same result as Long.hashCode.
        return (int) (j ^ (j >>> 32));
    }

    public final String toString() {
        return "SeekLocal(positionMs=" + this.positionMs + ")";
    }
}
