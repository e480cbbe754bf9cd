/*
 * A SegmentChunk that adds start and end times and an index table, which is assigned after
 * construction.
 */
package app.core;

public abstract class TrackBase extends SegmentChunk {
    public final long endTime;
    public int[] indices;
    public ServiceHub format;
    public final long startTime;

    public TrackBase(DataSource dataSource, MediaRequestSpec mediaRequestSpec, Format format, int i, Object obj, long j, long j2, long j3, long j4, long j5) {
        super(dataSource, mediaRequestSpec, format, i, obj, j, j2, j5);
        this.startTime = j3;
        this.endTime = j4;
    }

    public final int getIndex(int i) {
        int[] iArr = this.indices;
        // getClass serves as a null check: reading before indices is set throws
        // NullPointerException, and an out-of-range i throws ArrayIndexOutOfBoundsException.
        iArr.getClass();
        return iArr[i];
    }
}
