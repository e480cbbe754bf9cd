/*
 * Pairs a fixed timestamp with a count that starts at zero and may change.
 */
package app.core;

public final class TimestampCounter {
    public final long timestamp;
    public int count;

    public TimestampCounter(long j) {
        this.timestamp = j;
        this.count = 0;
    }
}
