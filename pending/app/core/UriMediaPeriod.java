/*
 * Segment description for a single URI. A positive indexLength gives a seekRange starting at
 * indexStart. Otherwise getTimeline returns a fallback index over RangedUri(0, -1), so exactly one
 * of the two fields is non-null.
 */
package app.core;

import android.net.Uri;

import java.util.ArrayList;

/**
 * {@link SegmentBase} for a single media URI.
 */
public final class UriMediaPeriod extends SegmentBase {

    public final MultiWrapper2 fallbackSeekMap;
    public final RangedUri seekRange;

    public UriMediaPeriod(Format format, ImmutableList<BaseUrl> segments, SegmentSpec sequences, ArrayList transforms) {
        super(format, segments, sequences, transforms);
        Uri.parse(segments.get(0).url);
        long periodEnd = sequences.indexLength;
        // For example, indexLength 0 leaves seekRange null, so getSampler returns null and the
        // fallback is built.
        seekRange = periodEnd <= 0 ? null : new RangedUri(sequences.indexStart, periodEnd, null);
        fallbackSeekMap = seekRange == null ? new MultiWrapper2(7, new RangedUri(0, -1, null)) : null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public SegmentIndex getTimeline() {
        return fallbackSeekMap;
    }

    @Override
    public RangedUri getSampler() {
        return seekRange;
    }
}
