package app.core;

/**
 * Queued in a capture where a segment ends: its duration in seconds and whether it follows a
 * discontinuity.
 */
public class SegmentEnd extends Quantity {
    public SegmentEnd(double durationSec, boolean discontinuity) {
        super(durationSec, discontinuity);
    }
}
