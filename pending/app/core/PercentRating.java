/*
 * A rating from 0 to 100, or unrated, that can be written to a Bundle under the shared type key.
 */
package app.core;

import android.os.Bundle;

import java.util.Objects;
import com.google.common.base.Preconditions;

public final class PercentRating extends Rating2 {
   public static final String PERCENT_KEY;
   public final float percent;

   static {
      String info = MediaUtil.INFO;
      // Integer.toString(1, 36) gives "1", so the percent is stored under the key "1".
      PERCENT_KEY = Integer.toString(1, 36);
   }

   public PercentRating() {
      // -1 marks unrated; the checked constructor can never produce it, so isRated separates the
      // two constructors.
      this.percent = -1.0F;
   }

   @Override
   public final boolean isRated() {
      return this.percent != -1.0F;
   }

   @Override
   public final Bundle toBundle() {
      Bundle bundle = new Bundle();
      // Type 1 in the bundle marks this rating kind.
      bundle.putInt(Rating2.TYPE_KEY, 1);
      bundle.putFloat(PERCENT_KEY, this.percent);
      return bundle;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof PercentRating)) {
         return false;
      } else {
         float otherPercent = ((PercentRating)other).percent;
         // Plain float equality; NaN can never be stored because the range check rejects it.
         if (this.percent == otherPercent) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hash(this.percent);
   }

   public PercentRating(float percent) {
      boolean inRange;
      // Both ends are inclusive: 0 and 100 pass, 100.5 or NaN fail the precondition with
      // IllegalArgumentException.
      if (percent >= 0.0F && percent <= 100.0F) {
         inRange = true;
      } else {
         inRange = false;
      }

      Preconditions.checkArgument(inRange, "percent must be in the range of [0, 100]");
      this.percent = percent;
   }
}
