/*
 * Record of an id, label and timestamp with a lock flag and start and end offsets; pending is the
 * only mutable field and starts false.
 */
package app.core;

public final class PlaybackRecord {

    public final String id;

    public final String label;

    public final long timestampMs;

    public boolean pending;

    public final boolean locked;

    public final long startOffset;

    public final long endOffset;

    public PlaybackRecord(long timestamp, String id, String label) {
        // Creates an unlocked record with both offsets 0.
        this(id, label, timestamp, false, 0, 0);
    }

    public PlaybackRecord(String id, String label, long timestamp, boolean locked, long startOffset, long endOffset) {
        this.id = id;
        this.label = label;
        this.timestampMs = timestamp;
        this.pending = false;
        this.locked = locked;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
