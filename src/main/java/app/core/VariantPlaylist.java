package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * One variant of a buffer as the loopback server lists it: where it stands (info), its target
 * segment duration in seconds, the segments its playlist lists (entries, oldest first) and those
 * of them still held in memory (segments, not yet written out).
 */
public final class VariantPlaylist {
    public VariantInfo info;
    public double targetDuration;
    public final List entries = new ArrayList();
    public final List segments = new ArrayList();

    public VariantPlaylist(VariantInfo info, double targetDuration) {
        this.info = info;
        this.targetDuration = targetDuration;
    }

    /** The playlist's segments from the media sequence on, as playlist entries (a copy). */
    public final ArrayList segmentList() {
        ArrayList list = new ArrayList(entries.size());
        for (Object item : entries) {
            SegmentInfo segment = (SegmentInfo) item;
            if (segment.sequence >= info.sequence) {
                list.add(new SequenceEntry(segment.sequence, segment.duration, segment.name, segment.tags));
            }
        }
        return list;
    }
}
