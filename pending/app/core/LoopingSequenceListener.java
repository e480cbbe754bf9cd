/*
 * Adds loop bookkeeping to sequence events before passing each one on to the next listener. When
 * looping is enabled and the current sequence qualifies, the item's duration is added to the
 * sequence's running offset. The shared loop state's pending count and highest reached position
 * are then updated under its sync lock. Every event is forwarded unchanged at the end.
 */
package app.core;

import app.core.ZC;

public final class LoopingSequenceListener implements Callback4 {
   public final SequenceController sequence;
   public final int index;
   public final CombinedSource next;
   
   public LoopingSequenceListener(SequenceController sequence, int index, CombinedSource next) {
      super();
      this.sequence = sequence;
      this.index = index;
      this.next = next;
   }

   @Override
   public void onEvent(MediaFormat3 item, long durationUs, ZC format, boolean isLast) {
      SequenceController sequence = this.sequence;
      int index = this.index;
      Callback4 next = this.next;
      if (sequence.loopState.enabled) {
         boolean loops;
         synchronized(sequence.loopState.queueLock) {
            // Only the current sequence's item count is read under the queue lock. Example: with
            // three items, index 2 gives false and the bookkeeping is skipped.
            loops = sequence.loopState.queue.sequences.get(sequence.currentIndex).items.size() <= 1 || index != 2;
         }

         if (loops) {
            // fails when there is no item at the current index
            sequence.selection.groups.get(sequence.currentIndex).getClass();
            // -9223372036854775807 marks an unset duration
            CoreUtils.checkState("MediaItem duration required for sequence looping could not be extracted.", durationUs != -9223372036854775807L);

            // The offset grows by one item duration on each qualifying event, so it holds the
            // total duration played in this sequence so far.
            sequence.offsetUs += durationUs;
            Object dataSource = sequence.loopState.syncLock;
            synchronized(dataSource) {
               if (isLast) {
                  LoopState loopState = sequence.loopState;
                  // Only the last event of an item counts down the number of sequences still
                  // pending.
                  loopState.pendingCount--;
               }

               LoopState loopState = sequence.loopState;
               boolean allEnded = loopState.pendingCount == 0;
               long offsetUs = sequence.offsetUs;
               long maxPositionUs = loopState.maxPositionUs;
               // Math.max keeps the maximum from ever going back. Example: offset 5000000 over
               // maximum 3000000 sets it to 5000000.
               if (offsetUs > maxPositionUs || allEnded) {
                  loopState.maxPositionUs = Math.max(offsetUs, maxPositionUs);

                  for (int i = 0; i < sequence.loopState.listeners.size(); i++) {
                     sequence.loopState.listeners.get(i).getClass();
                  }
               }
            }
         }
      }

      // Runs whether or not looping applied.
      next.onEvent(item, durationUs, format, isLast);
   }
}
