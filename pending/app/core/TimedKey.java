/*
 * Immutable record that pairs a ParcelableBase owner with a string key and a long timestamp.
 */
package app.core;

public final class TimedKey {
    public final ParcelableBase owner;
    public final String key;
    public final long timestampMillis;

    public TimedKey(ParcelableBase owner, String key, long timestampMillis) {
        this.owner = owner;
        this.key = key;
        this.timestampMillis = timestampMillis;
    }
}
