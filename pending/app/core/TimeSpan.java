package app.core;

public final class TimeSpan {
   /**
    * UNSET uses -(2^63 - 1), one above Long.MIN_VALUE, for both bounds.
    */
   public static final TimeSpan UNSET = new TimeSpan(-9223372036854775807L, -9223372036854775807L);
   public final long start;
   public final long end;

   public TimeSpan(long start, long end) {
      this.start = start;
      this.end = end;
   }
}
