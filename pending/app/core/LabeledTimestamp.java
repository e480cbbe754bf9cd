/*
 * Named TimestampedKey subtype that only passes the timestamp and the name to its superclass.
 */
package app.core;

public final class LabeledTimestamp extends TimestampedKey {

    public LabeledTimestamp(long timestamp, String name) {
        super(timestamp, name);
    }
}
