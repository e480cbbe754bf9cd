/*
 * Keeps time spans in a list sorted by start time and answers queries about a position in
 * microseconds. addRange inserts each span in start order. getOverlapping, nextBoundary,
 * getCoveredEnd and removeBefore walk the list from the front and stop at the first span that
 * starts after the queried time, so they depend on that order. getOverlapping sorts the spans
 * active at a time with DEFAULT and joins their segments into one list. All state lives in the
 * single ranges list, which nothing here locks.
 */
package app.core;

import java.util.ArrayList;
import com.google.common.base.Preconditions;

public final class TimeRangeList implements TimeRanges {
    /**
     * Compares by the first key in ascending natural order, and only on a tie by the second key in
     * reverse natural order.
     */
    public static final CompoundOrdering DEFAULT;
    /**
     * Holds TimeSpan2 entries in non-decreasing start order, and spans with equal starts stay in
     * the order they were added.
     */
    public final ArrayList ranges;

    static {
        NaturalOrdering natural = NaturalOrdering.NATURAL;
        LongKeyFunction startKey = new LongKeyFunction(14);
        KeyedOrdering startOrdering = new KeyedOrdering(startKey, natural);
        NaturalOrdering reverse = NaturalOrdering.REVERSE;
        LongKeyFunction endKey = new LongKeyFunction(15);
        KeyedOrdering endOrdering = new KeyedOrdering(endKey, reverse);
        DEFAULT = new CompoundOrdering(startOrdering, endOrdering);
    }

    public TimeRangeList() {
        this.ranges = new ArrayList();
    }

    @Override
    public final ImmutableList getOverlapping(long timeUs) {
        ArrayList ranges = this.ranges;
        // An empty list, or a time before the earliest start, returns the shared empty list
        // without scanning.
        if (!ranges.isEmpty() && timeUs >= ((TimeSpan2) ranges.get(0)).startTimeUs) {
            ArrayList overlapping = new ArrayList();
            for (int index = 0; index < ranges.size(); index++) {
                TimeSpan2 span = (TimeSpan2) ranges.get(index);
                // The test is half-open: a span [10, 20) contains 10 and 19 but not 20.
                if (timeUs >= span.startTimeUs && timeUs < span.endTimeUs) {
                    overlapping.add(span);
                }
                // Spans are in start order, so once one starts after timeUs, no later span can
                // contain it.
                if (timeUs < span.startTimeUs) {
                    break;
                }
            }
            // Sorting the active spans with DEFAULT sets the order in which their segments appear
            // in the joined result.
            ImmutableList sorted = ImmutableList.sortedCopyOf(overlapping, DEFAULT);
            BandwidthListener builder = ImmutableList.builder();
            for (int index = 0; index < sorted.size(); index++) {
                builder.addAll(((TimeSpan2) sorted.get(index)).segments);
            }
            return builder.build();
        }
        ImmutableArray c = ImmutableList.EMPTY;
        return ImmutableList.INSTANCE;
    }

    @Override
    public final boolean addRange(TimeSpan2 timeSpan, long timeUs) {
        long start = timeSpan.startTimeUs;
        // Neither the start nor the duration may be the sentinel value. checkArgument throws
        // IllegalArgumentException otherwise, and the span is not added.
        Preconditions.checkArgument(start != -9223372036854775807L);
        Preconditions.checkArgument(timeSpan.durationUs != -9223372036854775807L);
        boolean active;
        // The return value only says whether timeUs lies inside [start, end). The span is stored
        // either way.
        if (start <= timeUs && timeUs < timeSpan.endTimeUs) {
            active = true;
        } else {
            active = false;
        }
        ArrayList ranges = this.ranges;
        // Keeps the list ordered by start time.
        for (int i = ranges.size() - 1; i >= 0; i--) {
            // Scanning from the end places the new span after the last one whose start is at or
            // below its own, so ties keep arrival order: starts [10, 20, 20, 30] plus a new 20 go
            // in at index 3.
            if (start >= ((TimeSpan2) ranges.get(i)).startTimeUs) {
                ranges.add(i + 1, timeSpan);
                return active;
            }
        }
        // This is reached when the list is empty or every stored span starts later.
        ranges.add(0, timeSpan);
        return active;
    }

    @Override
    public final long nextBoundary(long timeUs) {
        int i = 0;
        // The sentinel means no candidate has been found yet.
        long boundary = -9223372036854775807L;
        while (true) {
            ArrayList ranges = this.ranges;
            if (i >= ranges.size()) {
                break;
            }
            long start = ((TimeSpan2) ranges.get(i)).startTimeUs;
            long end = ((TimeSpan2) ranges.get(i)).endTimeUs;
            // Spans that have already ended at timeUs add nothing. Active spans offer their end as
            // a candidate.
            if (timeUs >= start) {
                if (timeUs < end) {
                    if (boundary == -9223372036854775807L) {
                        boundary = end;
                    } else {
                        boundary = Math.min(boundary, end);
                    }
                }
                i++;
            } else {
                // The first span that starts after timeUs offers its start and ends the walk.
                // Example: spans [0, 100), [50, 80) and [120, 200) at 60 give min(100, 80, 120) =
                // 80.
                if (boundary == -9223372036854775807L) {
                    boundary = start;
                } else {
                    boundary = Math.min(boundary, start);
                }
                break;
            }
        }
        if (boundary != -9223372036854775807L) {
            return boundary;
        }
        // With no active or later span, the result is Long.MIN_VALUE, not the sentinel used inside
        // the loop.
        return Long.MIN_VALUE;
    }

    @Override
    public final void clear() {
        this.ranges.clear();
    }

    @Override
    public final long getCoveredEnd(long timeUs) {
        ArrayList ranges = this.ranges;
        // Returns the sentinel when nothing has started by timeUs.
        if (ranges.isEmpty() || timeUs < ((TimeSpan2) ranges.get(0)).startTimeUs) {
            return -9223372036854775807L;
        }
        long coveredEnd = ((TimeSpan2) ranges.get(0)).startTimeUs;
        for (int i = 0; i < ranges.size(); i++) {
            long start = ((TimeSpan2) ranges.get(i)).startTimeUs;
            long end = ((TimeSpan2) ranges.get(i)).endTimeUs;
            // Finished spans raise the result to their end, and active spans raise it only to
            // their start. Example: [0, 50) and [40, 70) at 60 give max(50, 40) = 50.
            if (end <= timeUs) {
                coveredEnd = Math.max(coveredEnd, end);
            } else {
                if (start > timeUs) {
                    break;
                }
                coveredEnd = Math.max(coveredEnd, start);
            }
        }
        return coveredEnd;
    }

    @Override
    public final void removeBefore(long timeUs) {
        int i = 0;
        while (true) {
            ArrayList ranges = this.ranges;
            if (i >= ranges.size()) {
                break;
            }
            long start = ((TimeSpan2) ranges.get(i)).startTimeUs;
            // A span is kept if it starts at or after timeUs or ends at or after it, so only spans
            // ending strictly before timeUs are removed.
            if (timeUs <= start || timeUs <= ((TimeSpan2) ranges.get(i)).endTimeUs) {
                // Spans are in start order, so the first one starting after timeUs ends the scan.
                if (timeUs < start) {
                    return;
                }
            } else {
                ranges.remove(i);
                // Stepping back makes the i++ below revisit the index that the next span has
                // shifted into.
                i--;
            }
            i++;
        }
    }
}
