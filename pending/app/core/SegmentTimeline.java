/*
 * Iterates over a list of MediaSegments, with the inherited index bounded to 0..size-1. Each
 * segment's start and end are reported relative to a shared startTime.
 */
package app.core;

import java.util.List;

public final class SegmentTimeline extends BoundedIndexIterator {
    public final long startTime;
    public final List segments;

    public SegmentTimeline(long startTime, List segments) {
        // An empty list gives the bounds 0..-1.
        super(0L, segments.size() - 1);
        this.startTime = startTime;
        this.segments = segments;
    }

    @Override
    public final long getEndTime() {
        checkInBounds();
        MediaSegment segment = (MediaSegment) segments.get((int) currentIndex);
        // With startTime 1000, timestamp 200 and length 50, the end time is 1250.
        return startTime + segment.timestamp + segment.length;
    }

    @Override
    public final long getStartTime() {
        checkInBounds();
        return startTime + ((MediaSegment) segments.get((int) currentIndex)).timestamp;
    }
}
