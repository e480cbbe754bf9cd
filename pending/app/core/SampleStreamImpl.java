/*
 * Per-track stream over one sample queue of a ChunkTrackHost, picked out by sampleQueueIndex.
 * Reads and skips are passed to the queue together with the host's seekPending flag. Once the host
 * is released they return -3 or 0. When trackBase is set, they are bounded by its index for the
 * next queue. The first read, or the first skip that moves past anything, sends the track's type,
 * format and startTimeUs through eventDispatcher once.
 */
package app.core;

import app.core.Ol0;
import app.core.Pl0;
import app.core.Up;

public final class SampleStreamImpl implements Pl0 {
   public final int sampleQueueIndex;
   public final ChunkTrackHost parent;
   public final ChunkTrackHost peer;
   /**
    * Set by the first dispatch, so the format event goes out at most once per stream.
    */
   public boolean notified;
   public final Ol0 sampleQueue;

   public SampleStreamImpl(ChunkTrackHost parent, ChunkTrackHost peer, Ol0 sampleQueue, int sampleQueueIndex) {
      this.parent = parent;
      this.peer = peer;
      this.sampleQueue = sampleQueue;
      this.sampleQueueIndex = sampleQueueIndex;
   }

   @Override
   public final void a() {
   }

   public final void maybeNotifyDownstreamFormat() {
      if (!this.notified) {
         this.parent.eventDispatcher.h(this.parent.trackTypes[this.sampleQueueIndex], this.parent.formats[this.sampleQueueIndex], 0, (Object)null, this.parent.startTimeUs);
         this.notified = true;
      }
   }

   @Override
   public final boolean h() {
      return !this.parent.isReleased() && this.sampleQueue.y(this.parent.seekPending);
   }

   @Override
   public final int j(DataHolder formatHolder, Up buffer, int readFlags) {
      if (this.parent.isReleased()) {
         // nothing read
         return -3;
      } else {
         // With trackBase set, reading stops with -3 once the queue's u() position has reached the
         // trackBase index of the next queue.
         if (this.parent.trackBase != null) {
            int firstIndex = this.parent.trackBase.getIndex(this.sampleQueueIndex + 1);
            int readIndex = this.sampleQueue.u();
            if (firstIndex <= readIndex) {
               return -3;
            }
         }

         this.maybeNotifyDownstreamFormat();
         return this.sampleQueue.D(formatHolder, buffer, readFlags, this.parent.seekPending);
      }
   }

   @Override
   public final int n(long positionUs) {
      if (this.parent.isReleased()) {
         return 0;
      } else {
         int skipCount = this.sampleQueue.w(positionUs, this.parent.seekPending);
         if (this.parent.trackBase != null) {
            // Skips use the same bound. Example: index 10 and u() 7 cap a skip of 5 at 3.
            int limit = this.parent.trackBase.getIndex(this.sampleQueueIndex + 1) - this.sampleQueue.u();
            skipCount = Math.min(skipCount, limit);
         }

         this.sampleQueue.I(skipCount);
         // The format event is sent only when something was skipped.
         if (skipCount > 0) {
            this.maybeNotifyDownstreamFormat();
         }

         return skipCount;
      }
   }
}
