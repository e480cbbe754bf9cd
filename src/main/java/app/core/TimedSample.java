/*
 * Byte payload stamped with a time in microseconds and ordered by that time.
 */
package app.core;

public final class TimedSample
implements Comparable {
    public final byte[] data;
    public final long timeUs;

    public TimedSample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }

    @Override
    public final int compareTo(Object other) {
        TimedSample sample = (TimedSample)other;
        // Long.compare avoids the overflow that subtracting the times and casting to int could
        // cause.
        return Long.compare(this.timeUs, sample.timeUs);
    }
}
