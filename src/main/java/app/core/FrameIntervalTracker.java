/*
 * Checks a stream of frame timestamps for a steady cadence. The first two samples fix a base
 * interval, and every later interval is compared with that base rather than with a running mean. A
 * 15-slot ring of flags marks which recent slots held an outlier, and outlierCount always equals
 * the number of set flags. isStable requires more than 15 samples and no flagged slot.
 */
package app.core;

import java.util.Arrays;

public final class FrameIntervalTracker {
   public final boolean[] outlierFlags = new boolean[15];
   public long sampleCount;
   public long goodCount;
   public long baseInterval;
   public long intervalSum;
   public int outlierCount;
   public long startTime;
   public long lastTime;

   public final boolean isStable() {
      return this.sampleCount > 15L && this.outlierCount == 0;
   }

   public final void addSample(long timestamp) {
      long count = this.sampleCount;
      if (count == 0L) {
         this.startTime = timestamp;
      } else if (count == 1L) {
         this.intervalSum = this.baseInterval = timestamp - this.startTime;
         this.goodCount = 1L;
      } else {
         long interval = timestamp - this.lastTime;
         // Slots cycle by sample count, so count 16 and count 31 both use slot 1. Each flag
         // reflects only the latest interval that landed in its slot.
         int slot = (int)(count % (long)15);
         long deviation = Math.abs(interval - this.baseInterval);
         boolean flagged = this.outlierFlags[slot];
         // Intervals within 1 ms of the base interval count as good samples.
         if (deviation <= 1000000L) {
            this.goodCount++;
            this.intervalSum += interval;
            if (flagged) {
               flagged = false;
               this.outlierFlags[slot] = flagged;
               this.outlierCount--;
            }
         } else if (!flagged) {
            flagged = true;
            this.outlierFlags[slot] = flagged;
            this.outlierCount++;
         }
      }

      this.sampleCount++;
      this.lastTime = timestamp;
   }

   /**
    * startTime, baseInterval and lastTime are left as they are. The next two samples overwrite
    * them before anything reads them.
    */
   public final void reset() {
      this.sampleCount = 0L;
      this.goodCount = 0L;
      this.intervalSum = 0L;
      this.outlierCount = 0;
      boolean[] flags = this.outlierFlags;
      int length = flags.length;
      Arrays.fill(flags, 0, length, false);
   }
}
