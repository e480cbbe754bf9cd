/*
 * Immutable pair of a long timestamp and a Payload, both set once by the constructor.
 */
package app.core;

public final class TimestampedValue {
    public final long timestamp;
    public final Payload payload;
    public TimestampedValue(long timestamp, Payload payload) {
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
