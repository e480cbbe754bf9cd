/*
 * Value object for a playback speed, with equality and hashing by the float's bit pattern.
 */
package app.core;

public final class PlaybackRate implements Marker6 {
   public final float speed;

   public PlaybackRate(float speed) {
      this.speed = speed;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlaybackRate)) {
         return false;
      } else {
         PlaybackRate that = (PlaybackRate)other;
         // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
         // matches the floatToIntBits hash.
         if (Float.compare(this.speed, that.speed) != 0) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      return Float.floatToIntBits(this.speed);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Rate(speed=");
      builder.append(this.speed);
      builder.append(")");
      return builder.toString();
   }
}
