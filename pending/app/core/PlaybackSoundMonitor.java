/*
 * Listens to playback events and, while the debug setting is on, logs audio underruns, audio
 * decoder errors and audio timestamp jumps through FileLogger. A jump also stores its media
 * position in jumpState, opens a record of it in jumpRecord and reposts the runnable held in
 * resyncCheck to run on handler 1.5 s later. A later position discontinuity with reason 1 logs
 * whether a resync or a seek flushed the audio, prunes dispatcher entries when no resync was
 * pending, then clears resyncPending and the open jump and cancels the queued check. The other
 * callbacks do nothing.
 */
package app.core;

import android.os.Handler;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Logs audio underruns, decoder errors and timestamp jumps, and schedules a resync check after a
 * jump. */
public final class PlaybackSoundMonitor implements Session6 {
     /**
      * Read as a Boolean on each underrun, codec error and sink error; when false those events are
      * ignored. Discontinuity handling does not consult it.
      */
     public final SettingSource debugEnabled;
     public final ExoPlayer player;
     public final Wrapper jumpState;
     public final SessionState2 jumpRecord;
     public final Handler handler;
     /**
      * Holds the Runnable to post; it must be set before a jump or a reason-1 discontinuity
      * arrives, or an uninitialized-property exception is thrown.
      */
     public final Wrapper resyncCheck;
     /**
      * Read and then cleared on a reason-1 discontinuity; true makes that discontinuity log as a
      * resync.
      */
     public final BooleanHolder resyncPending;
     public final MergeResult dispatcher;
    public PlaybackSoundMonitor(SettingSource settingSource, ExoPlayer exoPlayer, Wrapper wrapper, SessionState2 sessionState2, Handler handler, Wrapper wrapper2, BooleanHolder booleanHolder, MergeResult mergeResult) {
        this.debugEnabled = settingSource;
        this.player = exoPlayer;
        this.jumpState = wrapper;
        this.jumpRecord = sessionState2;
        this.handler = handler;
        this.resyncCheck = wrapper2;
        this.resyncPending = booleanHolder;
        this.dispatcher = mergeResult;
    }

    @Override
    public void onVideoSizeChanged(VideoDimensions videoSize) {
    }

    @Override
    public void onPlayerError(BufferException bufferException) {
    }

    @Override
    public void onPlaybackUpdate(PlaybackNotice notice) {
    }


    @Override
    public void onStatsChanged(SessionSnapshot eventTime, PlaybackTally stats) {
    }


    @Override
    public void onDroppedFrames(SessionSnapshot eventTime, int freezeTimeout, long droppedFrameCount) {
    }


    @Override
    public void onEvents(PlayerHandle player, ServiceHub events) {
    }


    @Override
    public void onAudioUnderrun(SessionSnapshot eventTime, long dryMs, long timeoutMs) {
        if ((Boolean) this.debugEnabled.get()) {
            Object obj = FileLogger.lock;
            StringBuilder sb = StringBuilders.of(dryMs, "sound ran dry: buffer ", " ms, fed ");
            sb.append(timeoutMs);
            sb.append(" ms ago");
            FileLogger.info("Playback", sb.toString());
        }
    }


    @Override
    public void onAudioCodecError(SessionSnapshot eventTime, Exception error) {
        if ((Boolean) this.debugEnabled.get()) {
            Object obj = FileLogger.lock;
            FileLogger.warn("Playback", "audio decoder error", error);
        }
    }


    @Override
    public void onAudioDecoderReleased(SessionSnapshot eventTime, String decoderName) {
    }


    @Override
    public void onAudioSinkError(SessionSnapshot eventTime, Exception error) {
        TimestampDiscontinuityException jump;
        // Only TimestampDiscontinuityException is handled; any other sink error, or any error
        // while the debug setting is off, returns at once.
        if (error instanceof TimestampDiscontinuityException) {
            jump = (TimestampDiscontinuityException) error;
        } else {
            jump = null;
        }
        if (jump == null || !(Boolean) this.debugEnabled.get()) {
            return;
        }
        // Gap between the expected and actual timestamps divided by 1000: expected 2,500,000 and
        // actual 1,000,000 give 1500. The sign is kept here and dropped only when stored in
        // totalMillis.
        long lostMs = (jump.expectedTimestamp - jump.actualTimestamp) / 1000;
        final AppConfig exoPlayer = (AppConfig) this.player;
        long position = exoPlayer.getCurrentPosition();
        MediaTimeline currentTimeline = exoPlayer.getCurrentTimeline();
        Intrinsics.checkNotNullExpressionValue(currentTimeline, "getCurrentTimeline(...)");
        // Player position minus the current period's window offset converted by MediaUtil.usToMs,
        // so the value is relative to that period; an empty timeline subtracts nothing. E.g.
        // position 10000 with an offset converting to 4000 gives 6000.
        long mediaUs = position - (currentTimeline.isEmpty() ? 0L : MediaUtil.usToMs(currentTimeline.getPeriod(exoPlayer.getCurrentPeriodIndex(), new TimelinePeriod(), false).windowOffsetUs));
        Object obj = FileLogger.lock;
        long position2 = exoPlayer.getCurrentPosition();
        StringBuilder sb = StringBuilders.of(lostMs, "sound jumped ", " ms at ");
        sb.append(position2);
        sb.append(" ms, media ");
        sb.append(mediaUs);
        sb.append(" ms");
        FileLogger.info("Playback", sb.toString());
        this.jumpState.value = mediaUs;
        SessionState2 sessionState2 = this.jumpRecord;
        // Opens a jump record: startMillis comes from ElapsedRealtimeCallable2, lastMillis holds
        // the media position and totalMillis the absolute gap.
        sessionState2.enabled = true;
        sessionState2.startMillis = ((Number) ElapsedRealtimeCallable2.INSTANCE.call()).longValue();
        sessionState2.lastMillis = mediaUs;
        sessionState2.totalMillis = Math.abs(lostMs);
        Wrapper wrapper = this.resyncCheck;
        Object obj2 = wrapper.value;
        if (obj2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
            throw null;
        }
        // Removing before posting keeps at most one check queued, so repeated jumps push the check
        // out to 1500 ms after the latest one.
        this.handler.removeCallbacks((Runnable) obj2);
        Object obj3 = wrapper.value;
        if (obj3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
            throw null;
        }
        this.handler.postDelayed((Runnable) obj3, 1500L);
    }


    @Override
    public void onVideoDecoderReleased(SessionSnapshot eventTime, String decoderName) {
    }


    @Override
    public void onAudioDecoderInitialized(SessionSnapshot eventTime, String decoderName) {
    }


    @Override
    public void onVideoDecoderInitialized(SessionSnapshot eventTime, String decoderName) {
    }


    @Override
    public void onStats(PlaybackTally playbackStats) {
    }


    @Override
    public void onFormatChanged(SessionSnapshot eventTime, TrackFormat format) {
    }


    @Override
    public void onPositionDiscontinuity(SessionSnapshot eventTime, Step oldPosition, Step newPosition, int reason) {
        long seekUs = newPosition.positionMs;
        // Only reason 1 is handled; discontinuities with any other reason are ignored.
        if (reason == 1) {
            BooleanHolder booleanHolder = this.resyncPending;
            boolean resynced = booleanHolder.value;
            SessionState2 sessionState2 = this.jumpRecord;
            if (resynced) {
                Object obj = FileLogger.lock;
                FileLogger.info("Playback", "sound resynced: decoder and AudioTrack flushed at " + seekUs + " ms");
            } else {
                // Without a pending resync, an open jump is logged as flushed by a seek; either
                // way the dispatcher entries matched by an ExpiryPredicate built from the current
                // media position, derived as in onAudioSinkError, are removed.
                if (sessionState2.enabled) {
                    Object obj2 = FileLogger.lock;
                    FileLogger.info("Playback", "sound: a seek to " + seekUs + " ms flushed it; no resync needed");
                }
                AppConfig exoPlayer = (AppConfig) this.player;
                long position = exoPlayer.getCurrentPosition();
                MediaTimeline currentTimeline = exoPlayer.getCurrentTimeline();
                Intrinsics.checkNotNullExpressionValue(currentTimeline, "getCurrentTimeline(...)");
                long mediaUs = position - (currentTimeline.isEmpty() ? 0L : MediaUtil.usToMs(currentTimeline.getPeriod(exoPlayer.getCurrentPeriodIndex(), new TimelinePeriod(), false).windowOffsetUs));
                CollectionsKt.removeAll(this.dispatcher.entries, new ExpiryPredicate(mediaUs, 1));
            }
            // Both branches end with the resync flag and the open jump cleared and the queued
            // check cancelled, so the check does not run after the audio was already flushed.
            booleanHolder.value = false;
            sessionState2.enabled = false;
            Object obj3 = this.resyncCheck.value;
            if (obj3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("check");
                throw null;
            }
            this.handler.removeCallbacks((Runnable) obj3);
        }
    }
}
