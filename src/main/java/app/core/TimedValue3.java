/*
 * Immutable holder of a duration in microseconds, an int flags word and a long offset; the
 * constructor takes flags first.
 */
package app.core;

public final class TimedValue3 {
   public final long durationUs;
   public final int flags;
   public final long offset;

   public TimedValue3(int flags, long durationUs, long offset) {
      this.durationUs = durationUs;
      this.flags = flags;
      this.offset = offset;
   }
}
