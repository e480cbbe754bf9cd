/*
 * Presents a SegmentIndexDelegate as a segment base that is also its own segment index.
 * getTimeline returns this object, and most queries go to the delegate with their arguments
 * unchanged. getId and getSampler always return null, and the duration comes straight from the
 * delegate's durationUs field.
 */
package app.core;

import java.util.ArrayList;

public final class SegmentIndexAdapter extends SegmentBase implements SegmentIndex {

    /**
     * The same delegate is handed to SegmentBase in the constructor and kept here, and every
     * forwarded call goes through it.
     */
    public final SegmentIndexDelegate delegate;

    public SegmentIndexAdapter(Format format, ImmutableList immutableList, SegmentIndexDelegate segmentIndexDelegate, ArrayList arrayList) {
        super(format, immutableList, segmentIndexDelegate, arrayList);
        this.delegate = segmentIndexDelegate;
    }

    @Override
    public final String getId() {
        return null;
    }

    @Override
    public final SegmentIndex getTimeline() {
        return this;
    }

    @Override
    public final RangedUri getSampler() {
        return null;
    }

    @Override
    public final long getFirstSegmentNum(long position) {
        return this.delegate.getFirstSegmentNum(position);
    }

    @Override
    public final long getSegmentNumAtTime(long position, long periodDurationUs) {
        return this.delegate.getSegmentNumAtTime(position, periodDurationUs);
    }

    @Override
    public final long getSegmentCountForRange(long position, long periodDurationUs) {
        return this.delegate.getSegmentCountForRange(position, periodDurationUs);
    }

    @Override
    public final long getSegmentEndTime(long position, long periodDurationUs) {
        return this.delegate.getSegmentEndTime(position, periodDurationUs);
    }

    /**
     * Returns the value -9223372036854775807L whenever the delegate has a timeline. Otherwise it
     * adds the delegate's segment end time to its time span, looks up the first segment number for
     * that sum, adds the segment count for the range from that sum to position, and subtracts
     * presentationTimeOffset.
     */
    @Override
    public final long getSegmentEndTimeUs(long position, long periodDurationUs) {
        SegmentIndexDelegate delegate = this.delegate;
        if (delegate.timeline != null) {
            return -9223372036854775807L;
        }
        long segmentEndTime = delegate.getSegmentEndTime(position, periodDurationUs);
        long timeSpan = delegate.getSegmentTimeSpan(position, periodDurationUs) + segmentEndTime;
        long firstSegmentNum = delegate.getFirstSegmentNum(timeSpan);
        return delegate.getSegmentCountForRange(timeSpan, position) + firstSegmentNum - delegate.presentationTimeOffset;
    }

    @Override
    public final RangedUri getSegmentUrl(long position) {
        return this.delegate.getSegmentUrl(this, position);
    }

    @Override
    public final boolean isExplicit() {
        return this.delegate.isExplicit();
    }

    @Override
    public final long getDurationUs() {
        return this.delegate.durationUs;
    }

    @Override
    public final long getTimeUs(long position) {
        return this.delegate.getTimeUs(position);
    }

    @Override
    public final long getSegmentTimeSpan(long position, long periodDurationUs) {
        return this.delegate.getSegmentTimeSpan(position, periodDurationUs);
    }
}
