/*
 * Value that pairs a title with a programme start time; two instances are equal only when both
 * fields match. Note that the constructor takes the start before the title.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class FixedTitle {
   public final String title;
   public final long programmeStart;

   public FixedTitle(long programmeStart, String title) {
      Intrinsics.checkNotNullParameter(title, "title");
      this.title = title;
      this.programmeStart = programmeStart;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FixedTitle)) {
         return false;
      } else {
         FixedTitle fixed = (FixedTitle)other;
         if (!Intrinsics.areEqual(this.title, fixed.title)) {
            return false;
         } else {
            return this.programmeStart == fixed.programmeStart;
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = this.title.hashCode() * 31;
      long start = this.programmeStart;
      // Folds the 64-bit start into an int by XOR of its two halves, as Long.hashCode does, and
      // adds it to 31 times the title hash.
      return result + (int)(start ^ start >>> 32);
   }

   @Override
   public final String toString() {
      return "Fixed(title=" + this.title + ", programmeStart=" + this.programmeStart + ")";
   }
}
