/*
 * Extends MediaEntry3 with two immutable flags, manual and recurring. The other eleven constructor
 * arguments go unchanged, in the same order, to the superclass constructor.
 */
package app.core;

public final class RecordingItem extends MediaEntry3 {
   public final boolean manual;
   public final boolean recurring;

   public RecordingItem(String firstString, MediaCategory category, long firstLong, int number, long secondLong, DrmInitData drmInitData, String secondString, String thirdString, long thirdLong, long fourthLong, boolean flag, boolean manual, boolean recurring) {
      super(firstString, category, firstLong, number, secondLong, drmInitData, secondString, thirdString, thirdLong, fourthLong, flag);
      this.manual = manual;
      this.recurring = recurring;
   }
}
