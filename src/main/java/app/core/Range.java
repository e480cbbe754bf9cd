/*
 * Value type holding a required first number and optional last and suffix numbers, with equality,
 * hashing and a text form over all three.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Range {
    public final long first;
    public final Long last;
    public final Long suffix;

    public Range(long first, Long last, Long suffix) {
        this.first = first;
        this.last = last;
        this.suffix = suffix;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Range)) {
            return false;
        }
        Range range = (Range) other;
        // last and suffix compare by value, and two nulls count as equal.
        if (this.first != range.first || !Intrinsics.areEqual(this.last, range.last) || !Intrinsics.areEqual(this.suffix, range.suffix)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long first = this.first;
        // The long is folded into an int by XORing its two halves, as Long.hashCode does, and a
        // null field adds 0: first 5 with both others null gives 5*31*31 = 4805.
        int result = ((int) (first ^ (first >>> 32))) * 31;
        Long last = this.last;
        int hashCode = (result + (last == null ? 0 : last.hashCode())) * 31;
        Long suffix = this.suffix;
        if (suffix != null) {
            return hashCode + suffix.hashCode();
        }
        return hashCode;
    }

    public final String toString() {
        return "Range(first=" + this.first + ", last=" + this.last + ", suffix=" + this.suffix + ")";
    }
}
