/*
 * Watches playback for a stall. Each check either takes a snapshot of the current period, ad
 * position and playback position and re-arms message 2 on the handler for one interval later, or,
 * when nothing has moved since that snapshot for at least intervalMs, reports a renderer error
 * through the listener's video view. The handler, player, period scratch object and listener all
 * come from the CacheWriter given at construction. When the player is not playing, the pending
 * message is cancelled and the snapshot is dropped.
 */
package app.core;

import android.os.SystemClock;

import java.util.Objects;

public final class PlaybackReporter {
    public final CacheWriter holder;
    public final int intervalMs;
    public Object lastItem;
    public int lastIndex;
    public long lastPosition;
    /**
     * True while a snapshot is held and message 2 may be pending; cleared as soon as a check finds
     * playback stopped.
     */
    public boolean reported;
    public long lastTime;
    public int lastWindow;

    public PlaybackReporter(CacheWriter cacheWriter, int intervalMs) {
        this.holder = cacheWriter;
        this.intervalMs = intervalMs;
    }

    public final void checkProgress() {
        Object obj;
        CacheWriter cacheWriter = this.holder;
        MessageHandlerWrapper messageHandlerWrapper = (MessageHandlerWrapper) cacheWriter.handler;
        VideoView videoView = (VideoView) cacheWriter.player;
        if (!videoView.isPlaying()) {
            if (this.reported) {
                messageHandlerWrapper.removeMessages(2);
            }
            this.reported = false;
            return;
        }
        PlaybackTimeline timeline = videoView.getCurrentTimeline();
        if (timeline.isEmpty()) {
            obj = null;
        } else {
            obj = timeline.getUidOfPeriod(videoView.getCurrentPeriodIndex());
        }
        int adGroupIndex = videoView.getCurrentAdGroupIndex();
        int adIndex = videoView.getCurrentAdIndexInAdGroup();
        long duration = videoView.getCurrentPosition();
        // Outside ads (group index -1) the position is made relative to the period by subtracting
        // the period's offset in the window.
        if (obj != null && adGroupIndex == -1) {
            duration -= MediaUtil.usToMs(timeline.getPeriodByUid(obj, (PeriodInfo) cacheWriter.period).positionInWindowUs);
        }
        ((HandlerFactory2) cacheWriter.clock).getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean wasReported = this.reported;
        int interval = this.intervalMs;
        if (wasReported && Objects.equals(obj, this.lastItem) && adGroupIndex == this.lastIndex && adIndex == this.lastWindow && duration == this.lastPosition) {
            // position has not moved for a whole interval: report a stall
            if (elapsedRealtime - this.lastTime >= interval) {
                ((PlayerSurfaceListener) cacheWriter.listener).videoView.reportError(new RendererRuntimeException(2, new TimeoutDetail(2, interval), 1003));
            }
            return;
        }
        this.reported = true;
        this.lastTime = elapsedRealtime;
        this.lastItem = obj;
        this.lastIndex = adGroupIndex;
        this.lastWindow = adIndex;
        this.lastPosition = duration;
        messageHandlerWrapper.removeMessages(2);
        messageHandlerWrapper.sendEmptyDelayed(2, interval);
    }
}
