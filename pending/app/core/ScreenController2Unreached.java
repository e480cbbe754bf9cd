package app.core;

import bg.orbit.tv.MainActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * ScreenController2.resolveState, kept here as written, out of the build: its only caller is
 * ActionRouterUnreached (the external-player open, a kind nothing creates), and it calls
 * ChannelPlaybackController.isRemote(), which the app does not have, so it cannot compile and nothing
 * could run it.
 */
final class ScreenController2Unreached {
   MainActivity activity;

   public ResolvedStream resolveState(Labeled target) {
      if (target instanceof EntryTarget) {
         ResolvedStream stream = this.activity.bufferState;
         if (this.activity.currentRecording == null) {
            CatalogItem current = this.activity.currentEntry;
            if (current != null) {
               String currentId = current.getId();
               CatalogItem requested = ((EntryTarget)target).entry;
               if (Intrinsics.areEqual(currentId, requested.getId()) && Intrinsics.areEqual(current.getSourceId(), requested.getSourceId())) {
                  return stream;
               }
            }
         }
      } else {
         if (!(target instanceof ChannelTarget)) {
            throw new FormattedException(false);
         }

         ResolvedStream stream = this.activity.bufferState;
         if (this.activity.currentEntry == null && this.activity.currentRecording == null && !this.activity.getPlaybackState().isRemote()) {
            Channel current = this.activity.currentChannel;
            if (current != null) {
               String currentId = current.getId();
               ChannelTarget channelTarget = (ChannelTarget)target;
               Channel requested = channelTarget.channel;
               if (Intrinsics.areEqual(currentId, requested.getId()) && Intrinsics.areEqual(current.getSourceId(), requested.getSourceId()) && Intrinsics.areEqual(this.activity.archiveEntry, channelTarget.programme)) {
                  return stream;
               }
            }
         }
      }

      return null;
   }
}
