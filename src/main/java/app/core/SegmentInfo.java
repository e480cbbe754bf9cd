package app.core;

/**
 * One segment of a buffer's variant playlist: its media sequence number, file name, duration in
 * seconds and the playlist tags that go before it (empty for none).
 */
public final class SegmentInfo {
    public final long sequence;
    public final String name;
    public final double duration;
    public final String tags;

    public SegmentInfo(long sequence, String name, double duration, String tags) {
        this.sequence = sequence;
        this.name = name;
        this.duration = duration;
        this.tags = tags;
    }
}
