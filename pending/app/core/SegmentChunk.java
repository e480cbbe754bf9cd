/*
 * A media chunk that records the index it ends at. It derives the next index to load from that
 * value.
 */
package app.core;

public abstract class SegmentChunk extends BaseChunk {
    public final long lastIndex;

    public SegmentChunk(DataSource dataSource, MediaRequestSpec dataSpec, Format format, int reason, Object data, long start, long end, long index) {
        super(dataSource, dataSpec, 1, format, reason, data, start, end);
        // Throws a NullPointerException when format is null.
        format.getClass();

        this.lastIndex = index;
    }

    public long getNextIndex() {
        // -1 means the index is unknown and is passed through, while 7 gives 8.
        return this.lastIndex != -1L ? this.lastIndex + 1 : -1L;
    }

    public abstract boolean isLastChunk();
}
