/*
 * Detects playback that keeps running at or past the end of its current item, and reports it as a
 * renderer error. checkPlaybackStall reads the position and duration from the player in
 * playerHolder. Before the end, it schedules message 3 on the holder's handler for when the end
 * should arrive, scaled by playback speed. At or past the end while playing, the first call
 * records the stall start and identifies the item, then rearms message 3 after thresholdMs. A
 * later call on the same item, once thresholdMs has passed, notifies the holder's listener.
 */
package app.core;

import android.os.SystemClock;

import java.util.Objects;

public final class PlaybackStallDetector {
    public final CacheWriter playerHolder;
    public final int thresholdMs;
    public boolean stalled;
    public long stallStartMs;
    public Object lastMediaItem;
    public int lastWindowIndex;
    public int lastPeriodIndex;

    public PlaybackStallDetector(CacheWriter frameMetadata, int thresholdMs) {
        this.playerHolder = frameMetadata;
        this.thresholdMs = thresholdMs;
    }

    public final void checkPlaybackStall() {
        long duration;
        CacheWriter holder = this.playerHolder;
        TimelinePeriod timeline = (TimelinePeriod) holder.period;
        MessageHandlerWrapper handler = (MessageHandlerWrapper) holder.handler;
        PlaybackView player = (PlaybackView) holder.player;
        PlaybackTimeline currentTimeline = player.getCurrentTimeline();
        Object uid = currentTimeline.isEmpty() ? null : currentTimeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        int windowIndex = player.getCurrentWindowIndex();
        int adIndex = player.getCurrentAdGroupIndex();
        long currentPosition = player.getCurrentPosition();
        // With a period uid but no window index, the position and duration come from the period.
        // Its offset in the window is subtracted from the position, and both values are converted
        // from microseconds.
        if (uid != null && windowIndex == -1) {
            currentTimeline.getPeriodByUid(uid, timeline);
            currentPosition -= MediaUtil.usToMs(timeline.positionInWindowUs);
            duration = MediaUtil.usToMs(timeline.durationUs);
        } else if (windowIndex != -1) {
            duration = player.getDuration();
        } else {
            // With neither a period nor a window, duration takes the sentinel that the checks
            // below treat as "no duration known".
            duration = -9223372036854775807L;
        }
        boolean isPlaying = player.isPlaying();
        // Any case other than "playing, with a known duration and the end reached" clears the
        // stall. Example: duration 10000 ms, position 4000 and speed 2.0 give message 3 after
        // ceil(6000 / 2.0) = 3000 ms.
        if (!isPlaying || duration == -9223372036854775807L || currentPosition < duration) {
            handler.removeMessages(3);
            if (isPlaying && duration != -9223372036854775807L) {
                handler.sendEmptyDelayed(3, (int) Math.ceil((duration - currentPosition) / player.getPlaybackParameters().speed));
            }
            this.stalled = false;
            return;
        }
        HandlerFactory handlerFactory = (HandlerFactory) holder.handlerFactory;
        handlerFactory.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A first stall, or a change of period uid, window or ad group, restarts the timer instead
        // of reporting.
        if (!this.stalled || !Objects.equals(uid, this.lastMediaItem) || windowIndex != this.lastWindowIndex || adIndex != this.lastPeriodIndex) {
            this.stalled = true;
            this.stallStartMs = elapsedRealtime;
            this.lastMediaItem = uid;
            this.lastWindowIndex = windowIndex;
            this.lastPeriodIndex = adIndex;
            handler.removeMessages(3);
            handler.sendEmptyDelayed(3, this.thresholdMs);
        } else if (elapsedRealtime - this.stallStartMs >= ((long) this.thresholdMs)) {
            PlayerSurfaceListener surfaceListener = (PlayerSurfaceListener) holder.listener;
            surfaceListener.target.notifyEvent(new RendererRuntimeException(2, new StallInfo(3, this.thresholdMs), 1003));
        }
    }
}
