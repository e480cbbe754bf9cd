/*
 * Passes a nanosecond timestamp and an output string unchanged to TimestampedKey.
 */
package app.core;

public final class TimestampedValue2 extends TimestampedKey {
    public TimestampedValue2(long timestampNanoseconds, String output) {
        super(timestampNanoseconds, output);
    }
}
