/*
 * Start and end pair with value equality.
 */
package app.core;

public final class TimeSpan {
   /**
    * UNSET holds Long.MIN_VALUE + 1 in both fields.
    */
   public static final TimeSpan UNSET = new TimeSpan(-9223372036854775807L, -9223372036854775807L);
   public final long start;
   public final long end;

   public TimeSpan(long start, long end) {
      this.start = start;
      this.end = end;
   }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TimeSpan)) {
            return false;
        } else {
            TimeSpan other = (TimeSpan)obj;
            return this.start == other.start && this.end == other.end;
        }
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits before mixing, so spans that differ only in their
        // high bits hash alike while equals still tells them apart.
        return (int)this.start * 31 + (int)this.end;
    }
}
