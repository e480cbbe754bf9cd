/*
 * A range of longs that is empty whenever start exceeds end, as in EMPTY with bounds 1 and 0.
 */
package app.core;

public final class LongRange2 extends ByteRange {
    public static final LongRange2 EMPTY = new LongRange2(1L, 0L);

    @Override
    public final boolean equals(Object other) {
        if (other instanceof LongRange2) {
            // Any two empty ranges are equal regardless of their bounds, so (5, 3) equals EMPTY;
            // otherwise both bounds must match.
            return isEmpty() && ((LongRange2) other).isEmpty() || (start == ((LongRange2) other).start && end == ((LongRange2) other).end);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Example: start 2 and end 5 give 31 * 2 + 5 = 67. Empty ranges return -1, so equal empty
        // ranges share a hash.
        return (int) (31 * (start ^ (start >>> 32)) + (end ^ (end >>> 32)));

    }

    public final boolean isEmpty() {
        return start > end;
    }

    @Override
    public final String toString() {
        return start + ".." + end;
    }

    public LongRange2(long start, long end) {
        super(start, end);
    }
}
