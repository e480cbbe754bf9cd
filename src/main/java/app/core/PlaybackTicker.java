package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

import java.util.function.Supplier;

/**
 * Watches a live stream once a second: when the player should advance but its position has not
 * moved for 15 seconds, callback runs (the stream is reopened). It stops with stop().
 */
public final class PlaybackTicker {
    public final Player player;
    public final Supplier enabled;
    public final ResultTask callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Timeline.Period windowIndex = new Timeline.Period();
    public final ElapsedTimer timer = new ElapsedTimer();
    public final TaskDispatcher tick;
    public boolean stopped;

    public PlaybackTicker(Player player, Supplier enabled, ResultTask callback) {
        this.player = player;
        this.enabled = enabled;
        this.callback = callback;
        this.tick = new TaskDispatcher(2, this);
    }

    public final void start() {
        this.handler.postDelayed(this.tick, 1000L);
    }

    public final void stop() {
        this.stopped = true;
        this.handler.removeCallbacks(this.tick);
    }
}
