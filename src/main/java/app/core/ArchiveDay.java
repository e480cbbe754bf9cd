/*
 * Immutable value for one day, holding an int offset plus start and end times in milliseconds,
 * with equality and hashing over all three fields.
 */
package app.core;

public final class ArchiveDay {
    public final int offset;
    public final long startMillis;
    public final long endMillis;

    public ArchiveDay(int offset, long startMillis, long endMillis) {
        this.offset = offset;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArchiveDay)) {
            return false;
        }
        ArchiveDay day = (ArchiveDay) other;
        if (this.offset != day.offset) {
            return false;
        }
        if (this.startMillis != day.startMillis) {
            return false;
        }
        return this.endMillis == day.endMillis;
    }

    public final int hashCode() {
        // Uses a multiplier of 31, and each long folds its high and low halves. For example,
        // offset 2, start 0 and end 1 give (62+0)*31+1 = 1923.
        int h = this.offset * 31;
        long startMillis = this.startMillis;
        long endMillis = this.endMillis;
        return (h + (int) (startMillis ^ (startMillis >>> 32))) * 31 + ((int) (endMillis ^ (endMillis >>> 32)));
    }

    public final String toString() {
        return "Day(offset=" + this.offset + ", startMillis=" + this.startMillis + ", endMillis=" + this.endMillis + ")";
    }
}
