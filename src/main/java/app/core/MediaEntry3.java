/*
 * Immutable base record for a media entry, holding a key, category, source, title, subtitle, start
 * and end in milliseconds, length, rank, active flag and timestamp, all set once by the
 * constructor. Ordering goes by timestamp alone: compareTo casts its argument to Long and returns
 * 1, -1 or 0 as this entry's timestamp is greater than, less than or equal to that value.
 */
package app.core;

public abstract class MediaEntry3 implements Comparable {
    public final SourceInfo source;
    public final MediaCategory category;
    public final long length;
    public final int rank;
    public final String subtitle;
    public final long endMs;
    public final String key;
    public final long timestamp;
    public final String title;
    public final long startMs;
    public final boolean active;

    public MediaEntry3(String key, MediaCategory category, long length, int rank, long timestamp, SourceInfo source, String title, String subtitle, long startMs, long endMs, boolean active) {
        this.key = key;
        this.category = category;
        this.length = length;
        this.rank = rank;
        this.timestamp = timestamp;
        this.source = source;
        this.title = title;
        this.subtitle = subtitle;
        this.startMs = startMs;
        this.endMs = endMs;
        this.active = active;
    }

    @Override
    public final int compareTo(Object other) {
        long otherTimestamp = (Long) other;
        if (this.timestamp > otherTimestamp) return 1;
        if (this.timestamp < otherTimestamp) return -1;
        return 0;
    }
}
