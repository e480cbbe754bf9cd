package app.core;

/** A segment of a variant kept in memory until it is written out: what it is, and its bytes. */
public final class BufferedSegment {
    public final SegmentInfo info;
    public final WritableSource source;

    public BufferedSegment(SegmentInfo info, WritableSource source) {
        this.info = info;
        this.source = source;
    }
}
