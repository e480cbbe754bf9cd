/*
 * Two-step task for recording or unrecording a programme. Kind 0 fetches the channel through
 * MainActivity, handing it a kind 1 copy of this task and an ActionTask7 built from the guide
 * screen's top layer. Kind 1 sets the recording state in the RecordingScheduler and returns its
 * Boolean result.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenTask implements ResultTask {
   public final int kind;
   public final MainActivity activity;
   public final Channel channel;
   public final boolean unrecord;
   public final Programme programme;

   public ScreenTask(MainActivity activity, Channel channel, Programme programme, boolean unrecord, int kind) {
      super();
      this.kind = kind;
      this.activity = activity;
      this.channel = channel;
      this.programme = programme;
      this.unrecord = unrecord;
   }

   @Override
   public final Object call() {
      switch(this.kind) {
      case 0: {
         MainActivity activity = this.activity;
         Channel channel = this.channel;
         Programme programme = this.programme;
         boolean unrecord = this.unrecord;
         ChannelGuideView screen = activity.screen;
         // The screen property must be initialized before kind 0 runs; otherwise an
         // uninitialized-property exception is thrown.
         if(screen == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
         }
         MainActivity.fetchChannel(activity, new ScreenTask(activity, channel, programme, unrecord, 1), new ActionTask7(activity, screen.getLayers().getTop_2(), channel, programme, 15));
         return Unit.INSTANCE;
      }
      default: {
         MainActivity activity = this.activity;
         Channel channel = this.channel;
         Programme programme = this.programme;
         boolean unrecord = this.unrecord;
         LinkedHashSet keys = MainActivity.preserveKeys;
         RecordingScheduler scheduler = (RecordingScheduler)activity.adState2.getValue();
         // The key combines the channel's source id and id with the programme. record is the
         // inverse of unrecord, so unrecord false requests recording.
         ProgrammeKey key = ProgrammeKey.Companion.of(new SourceChannelKey(channel.getSourceId(), channel.getId()), programme);
         boolean record = !unrecord;
         scheduler.getClass();
         boolean result;
         // setRecording runs under the shared RecordingScheduler.LOCK, so calls from every task
         // are serialized.
         synchronized(RecordingScheduler.LOCK) {
            result = scheduler.setRecording(key, record);
         }

         return result;
      }
      }
   }
}
