/*
 * TimestampedKey that also carries a FileTime payload and a second timestamp, both fixed at
 * construction.
 */
package app.core;

public final class TimestampedEntry extends TimestampedKey {
    public final FileTime payload;
    public final long timestamp2;

    public TimestampedEntry(long timestamp, String name, FileTime payload, long timestamp2) {
        super(timestamp, name);
        this.payload = payload;
        this.timestamp2 = timestamp2;
    }
}
