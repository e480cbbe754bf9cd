/*
 * Immutable pair of any value and the long timestamp given with it.
 */
package app.core;

public final class TimedValue {
    public final Object value;
    public final long timestamp;

    public TimedValue(long timestamp, Object value) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
