package app.core;

/**
 * Queued in a capture where the stream ends: the last segment's duration and discontinuity. The
 * writer closes the playlist on it.
 */
public final class StreamEnd extends SegmentEnd {
    public StreamEnd(double durationSec, boolean discontinuity) {
        super(durationSec, discontinuity);
    }
}
