package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The gaps of a live buffer, in the order they happened. A gap sits at a buffer position (atMs)
 * and stands for lengthMs of stream time that never reached the buffer, so the stream time of a
 * buffer position is the position plus the length of every gap at or before it. shiftMs is the
 * length of all gaps together. Equal when the gaps are.
 */
public final class GapList {
    public final List gaps;
    /** The gaps, under the name the window's hash reads. */
    public final List entries;
    public final long shiftMs;

    public GapList() {
        this(CollectionsKt.emptyList());
    }

    public GapList(List gaps) {
        this.gaps = gaps;
        this.entries = gaps;
        long total = 0L;
        for (Object gap : gaps) {
            total += ((Gap) gap).lengthMs;
        }
        this.shiftMs = total;
    }

    /**
     * The buffer position that shows the given stream time: the time less every gap that ended
     * before it. A time inside a gap maps to the gap's position, where the buffer goes on.
     */
    public final long resolve(long streamMs) {
        long removed = 0L;
        for (Object item : gaps) {
            Gap gap = (Gap) item;
            long gapStart = gap.atMs + removed;
            if (streamMs < gapStart) {
                break;
            }
            if (streamMs < gapStart + gap.lengthMs) {
                return gap.atMs;
            }
            removed += gap.lengthMs;
        }
        return streamMs - removed;
    }

    /** The same as resolve, for a seek: the buffer position of a stream time. */
    public final long toBufferPosition(long streamMs) {
        return resolve(streamMs);
    }

    /** The length of all gaps that lie before the buffer position. */
    public final long gapBefore(long positionMs) {
        long total = 0L;
        for (Object item : gaps) {
            Gap gap = (Gap) item;
            if (gap.atMs < positionMs) {
                total += gap.lengthMs;
            }
        }
        return total;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof GapList && gaps.equals(((GapList) other).gaps));
    }

    @Override
    public final int hashCode() {
        return gaps.hashCode();
    }

    @Override
    public final String toString() {
        return "GapList(gaps=" + gaps + ")";
    }
}
