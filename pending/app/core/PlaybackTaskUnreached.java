package app.core;

import android.os.Handler;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.CollectionsKt;

/**
 * PlaybackTask's modes 0 (sound check), 1 (sound gap log) and 2 (poll step) with their
 * constructors: no code in the app creates any of them (the only "new PlaybackTask" is
 * StreamUpdateCallback's (index, session, 4)), and they name classes the app does not have
 * (SoundCheckState, GapLog, Condition, Poller, PollTarget, Bh0). Kept here as written, out of the
 * build; PlaybackTask keeps the kind that is created.
 */
final class PlaybackTaskUnreached {
/**
 * The fields are untyped slots shared by all modes and cast in run. Each constructor must fill
 * exactly the slots its case reads; a mismatch fails with ClassCastException only when the task
 * runs.
 */
static final class PlaybackTask implements Runnable {
   // 0: sound check, 1: sound gap log, otherwise one poll step
   public final int mode;
   public final Object guard;
   public final Object state;
   public final Object source;
   public final Object target;
   public final Wrapper selfRef;
   public final Serializable extra;

   /**
    * Builds a mode 1 task; unusedRef is not stored.
    */
   public PlaybackTask(Handler handler, ExoPlayer player, SoundCheckState soundState, GapLog gapLog, Condition active, Wrapper selfRef, Wrapper lastJump, Wrapper unusedRef) {
      mode = 1;
      guard = active;
      state = gapLog;
      source = player;
      target = handler;
      this.selfRef = selfRef;
      extra = lastJump;
   }

   @Override
   public final void run() {
      switch (mode) {
         case 0: {
            Condition active = (Condition) guard;
            ExoPlayer player = (ExoPlayer) source;
            SoundCheckState soundState = (SoundCheckState) state;
            Bh0 jumped = (Bh0) extra;
            Handler handler = (Handler) target;
            // When the condition is false the task returns without reposting, which ends the chain
            // of runs.
            if ((Boolean) active.get()) {
               my impl = (my) player;
               boolean audioSelected = impl.k0().b(2);
               boolean playing = impl.isPlaying();
               long currentPosition = impl.getCurrentPosition();
               Hz0 timeline = impl.z1();
               // The position is made relative to the current period by subtracting its offset. An
               // empty timeline subtracts nothing.
               long position = currentPosition - (timeline.p() ? 0L : UE0.l0(timeline.f(impl.v0(), new Ez0(), false).e));
               Object manifest = impl.O();
               hI hlsManifest;
               if (manifest instanceof hI) {
                  hlsManifest = (hI) manifest;
               } else {
                  hlsManifest = null;
               }
               tI playlist;
               long playlistStartMs;
               if (hlsManifest != null && (playlist = hlsManifest.a) != null) {
                  // The playlist value is divided by 1000 before it is added to the millisecond
                  // target below.
                  playlistStartMs = playlist.m / 1000;
               } else {
                  playlistStartMs = 0L;
               }
               if (soundState.pending) {
                  // With no audio track selected the check is cancelled, and the reposting below
                  // stops with it.
                  if (!audioSelected) {
                     soundState.pending = false;
                  } else {
                     long now = ((Number) PlaybackClock.NOW.get()).longValue();
                     // A jump needs playback running, at least 1.5 s since the check was armed,
                     // and the position past the gap end. For base 60000, gap 2000 and playlist
                     // start 0 it fires from 62000 ms.
                     if (playing && now - soundState.armedAt >= 1500L && position >= soundState.basePosition + soundState.gapLength + playlistStartMs) {
                        Number lastJumpAt = soundState.lastJumpAt;
                        // At most one jump per 10 s. A null lastJumpAt means none has happened
                        // yet.
                        if (lastJumpAt == null || now - lastJumpAt.longValue() >= 10000L) {
                           // The check is cleared and the time stamped before the seekability
                           // test, so a stream that cannot seek is not tried again on the next
                           // run.
                           soundState.pending = false;
                           soundState.lastJumpAt = now;
                           if (!impl.S()) {
                              Object logger = AppLog.instance;
                              AppLog.log("Playback", "sound: not seekable, left to the player");
                              return;
                           }
                           // The jumped flag is set first. The position passed on is 1 ms past the
                           // current one.
                           jumped.A = true;
                           impl.A2(5, impl.getCurrentPosition() + 1L);
                           return;
                        }
                     }
                  }
               }
               if (soundState.pending && impl.isPlaying()) {
                  // Reposts itself through selfRef every 1000 ms while the check is pending and
                  // playback runs.
                  handler.postDelayed((Runnable) selfRef.value, 1000L);
               }
            }
            return;
         }
         case 1: {
            Condition active = (Condition) guard;
            ArrayList marks = ((GapLog) state).marks;
            ExoPlayer player = (ExoPlayer) source;
            Handler handler = (Handler) target;
            Wrapper lastJump = (Wrapper) extra;
            if ((Boolean) active.get()) {
               my impl = (my) player;
               long position = impl.getCurrentPosition() - PlayerTime.periodOffsetMs(impl);
               ArrayList reached = new ArrayList<>();
               int size = marks.size();
               int index = 0;
               // Marks must be sorted by media position. The scan stops at the first mark still
               // ahead, so a reached mark placed after it would not be seen.
               while (index < size) {
                  Object entry = marks.get(index);
                  index++;
                  if (((GapMark) entry).mediaPositionMs > position) {
                     break;
                  }
                  reached.add(entry);
               }
               GapMark mark;
               if (reached.isEmpty()) {
                  mark = null;
               } else {
                  // Reached marks are removed from the shared list so none is handled twice. Only
                  // one of them is logged per run.
                  marks.subList(0, reached.size()).clear();
                  mark = (GapMark) CollectionsKt.last(reached);
               }
               if (mark != null) {
                  Object logger = AppLog.instance;
                  SoundGap gap = mark.gap;
                  long durationMs = gap.durationMs;
                  String gapSource = gap.source;
                  long markPosition = mark.mediaPositionMs;
                  long nowPosition = impl.getCurrentPosition() - PlayerTime.periodOffsetMs(impl);
                  Object jump = (Long) lastJump.value;
                  Object jumpText = jump == null ? "none" : jump;
                  StringBuilder builder = new StringBuilder("sound gap ");
                  builder.append(durationMs);
                  builder.append(" ms in ");
                  builder.append(gapSource);
                  Outlines.appendLong(builder, " reached at media ", markPosition, " ms, now ");
                  AppLog.log("Playback",
                        builder.append(nowPosition).append(" ms; media3 jump at ").append(jumpText).append(" (log only)")
                        .toString());
               }
               // This mode never seeks. It polls again after 1000 ms only while marks remain and
               // playback runs.
               if (!marks.isEmpty() && ((w) player).isPlaying()) {
                  handler.postDelayed((Runnable) selfRef.value, 1000L);
                  return;
               }
               return;
            }
            return;
         }
         default: {
            Serializable value = (Serializable) guard;
            PollTarget pollTarget = (PollTarget) source;
            Poller poller = (Poller) state;
            Poller.poll(value, (AtomicBoolean) extra, pollTarget, poller, selfRef, (Wrapper) target);
            return;
         }
      }
   }

   /**
    * Builds a mode 2 task, whose run hands everything to Poller.poll.
    */
   public PlaybackTask(Serializable value, AtomicBoolean flag, PollTarget pollTarget, Poller poller, Wrapper selfRef, Wrapper otherRef) {
      mode = 2;
      guard = value;
      source = pollTarget;
      state = poller;
      extra = flag;
      this.selfRef = selfRef;
      target = otherRef;
   }

   /**
    * Builds a mode 0 task.
    */
   public PlaybackTask(Condition active, ExoPlayer player, SoundCheckState soundState, Bh0 jumped, Handler handler, Wrapper selfRef) {
      mode = 0;
      guard = active;
      source = player;
      state = soundState;
      extra = jumped;
      target = handler;
      this.selfRef = selfRef;
   }
}
}
