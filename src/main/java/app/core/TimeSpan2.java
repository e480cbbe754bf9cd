/*
 * Holds an immutable copy of a segment list together with its start, its duration and a derived
 * end.
 */
package app.core;

import java.util.List;

public final class TimeSpan2 {

    public final ImmutableList segments;

    public final long startTimeUs;

    public final long durationUs;

    public final long endTimeUs;

    public TimeSpan2(long startTimeUs, long durationUs, List list) {
        this.segments = ImmutableList.copyOf(list);
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        // The end is start plus duration, unless either one equals -9223372036854775807L, in which
        // case the end takes that value too.
        this.endTimeUs = (startTimeUs == -9223372036854775807L || durationUs == -9223372036854775807L) ? -9223372036854775807L : startTimeUs + durationUs;
    }
}
