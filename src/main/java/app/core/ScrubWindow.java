/*
 * Describes a seekable timeline from start to end, along with an earliest position and a flag
 * saying whether that position is archive. It converts between positions and per-mille fractions
 * of the start-to-end span, and earliest plays no part in either conversion.
 */
package app.core;

import kotlin.ranges.RangesKt;


public final class ScrubWindow {
    public final boolean earliestIsArchive;
    public final long earliest;
    public final long end;
    public final long start;


    public ScrubWindow(long startMillis, long endMillis, long earliestMillis, boolean earliestIsArchive) {
        this.start = startMillis;
        this.end = endMillis;
        this.earliest = earliestMillis;
        this.earliestIsArchive = earliestIsArchive;
    }

    /** Position whose timeline fraction is {@code p} ∈ [0,1000]. */
    public final long interpolate(int p) {
        // The fraction is clamped first, then the span is scaled and divided by 1000. Start 10000,
        // end 70000 and p 250 give 10000 + 60000*250/1000 = 25000.
        return this.start + ((this.end - this.start) * RangesKt.coerceIn(p, 0, 1000)) / 1000;
    }

    /** Timeline fraction ∈ [0,1000] of {@code position}. */
    public final int fractionOf(long position) {
        // An empty or reversed window maps every position to 0, which avoids dividing by zero.
        if (this.end <= this.start) return 0;
        // Integer division truncates, and positions outside the window clamp to 0 or 1000. In the
        // window above, 25000 gives 250 and 80000 gives 1000.
        return RangesKt.coerceIn((int) (((position - this.start) * 1000) / (this.end - this.start)), 0, 1000);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScrubWindow)) return false;
        ScrubWindow other = (ScrubWindow) o;
        if (this.start != other.start) return false;
        if (this.end != other.end) return false;
        if (this.earliest != other.earliest) return false;
        return this.earliestIsArchive == other.earliestIsArchive;
    }

    @Override
    public final int hashCode() {
        long j = this.start;
        long j2 = this.end;
        long j3 = this.earliest;
        return ((((((((((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31) + ((int) (j3 ^ (j3 >>> 32)))) * 31) + (this.earliestIsArchive ? 1231 : 1237))));
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilders.builderWithLong(this.start, "ScrubWindow(startMillis=", ", endMillis=");
        builder.append(this.end);
        StringBuilders.appendLong(builder, ", earliestMillis=", this.earliest, ", earliestIsArchive=");
        return CommonUtils.appendBoolAndString(builder, this.earliestIsArchive, ")");
    }
}
