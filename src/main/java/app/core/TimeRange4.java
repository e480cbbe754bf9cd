/*
 * An immutable pair of start and end values with value equality.
 */
package app.core;

public final class TimeRange4 {
    public final long start;
    public final long end;

    public TimeRange4(long j, long j2) {
        this.start = j;
        this.end = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a null or any other type is never equal.
        if (obj == null || TimeRange4.class != obj.getClass()) {
            return false;
        }
        TimeRange4 other = (TimeRange4) obj;
        return this.start == other.start && this.end == other.end;
    }

    @Override
    public final int hashCode() {
        // Uses the low 32 bits of each value. For example, start 5 and end 10 give 5×31+10=165.
        return (((int) this.start) * 31) + ((int) this.end);
    }

}
