/*
 * Immutable pair of an Event2 value and a long timestamp.
 */
package app.core;

public final class TimedValue2 {
   public final Event2 value;
   public final long timestamp;

   public TimedValue2(final Event2 value, final long timestamp) {
      this.value = value;
      this.timestamp = timestamp;
   }
}
