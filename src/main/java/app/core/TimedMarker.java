/*
 * Base for Marker20 types that carry a timestamp and a name fixed at construction.
 */
package app.core;

public abstract class TimedMarker implements Marker20 {
   public final long timestamp;
   public final String name;

   public TimedMarker(long timestamp, String name) {
      this.timestamp = timestamp;
      this.name = name;
   }
}
