package app.core;

import android.os.Handler;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.CollectionsKt;

/**
 * The fields are untyped slots shared by all modes and cast in run. Each constructor must fill
 * exactly the slots its case reads; a mismatch fails with ClassCastException only when the task
 * runs.
 */
public final class PlaybackTask implements Runnable {
   // 4: output refresh after a stream window update (modes 0 to 2 are in PlaybackTaskUnreached)
   public final int mode;
   public final Object guard;
   public final Object state;
   public final Object source;
   public final Object target;
   public final Wrapper selfRef;
   public final Serializable extra;

   /**
    * Builds a kind 4 task: StreamUpdateCallback posts it to the main handler after storing a new
    * stream window on the session, and run refreshes the session's output on the main thread.
    */
   public PlaybackTask(int index, ChannelPlaybackController session, int mode) {
      this.mode = mode;
      guard = session;
      extra = index;
      state = null;
      source = null;
      target = null;
      selfRef = null;
   }

   @Override
   public final void run() {
      switch (mode) {
         case 4: {
            ChannelPlaybackController session = (ChannelPlaybackController) guard;
            int index = (Integer) extra;
            // Stale when a newer load started after the window was stored.
            if (index == session.generation) {
               session.updateOutput((ChannelPlaybackState) session.stateMachine.secondary);
            }
            return;
         }
         // Modes 0 (sound check), 1 (sound gap log) and 2 (poll step), which no code creates, are
         // kept with their constructors in PlaybackTaskUnreached.
      }
   }
}
