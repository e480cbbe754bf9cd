/*
 * Mutable start/end pair; the no-argument constructor sets both to one above Long.MIN_VALUE.
 */
package app.core;

public final class TimeRange {
    public long end = -9223372036854775807L;
    public long start = -9223372036854775807L;

    public TimeRange() {
    }

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
