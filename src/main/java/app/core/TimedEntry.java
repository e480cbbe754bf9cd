package app.core;

/**
 * One entry of a RequestTracker: what was requested, when (timeMillis) and its use sequence.
 */
public final class TimedEntry {
    public final Object payload;
    public final long timeMillis;
    public final int sequence;

    public TimedEntry(Object payload, long timeMillis, int sequence) {
        this.payload = payload;
        this.timeMillis = timeMillis;
        this.sequence = sequence;
    }
}
