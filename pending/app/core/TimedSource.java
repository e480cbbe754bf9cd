/*
 * Immutable pairing of a BufferEvent with a timestamp in microseconds.
 */
package app.core;

public final class TimedSource {
    public final BufferEvent source;
    public final long timestampUs;

    public TimedSource(BufferEvent source, long timestampUs) {
        this.source = source;
        this.timestampUs = timestampUs;
    }
}
