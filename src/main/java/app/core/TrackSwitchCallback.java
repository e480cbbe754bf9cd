package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;

import kotlin.jvm.internal.Ref;

/**
 * One multiview audio switch: every player gets one of these after its audio was turned off. Each,
 * once handled on its player's playback thread, counts down on the main thread (TaskDispatcher kind
 * 4); the last one gives the chosen player its audio back, unless a newer switch began. So no two
 * players decode sound at once.
 */
public final class TrackSwitchCallback implements PlayerMessage.Target {
    public final int generation;
    public final PlaybackTracker tracker;
    public final Ref.IntRef remaining;
    public final ExoPlayer candidate;

    public TrackSwitchCallback(int generation, PlaybackTracker tracker, Ref.IntRef remaining, ExoPlayer candidate) {
        this.generation = generation;
        this.tracker = tracker;
        this.remaining = remaining;
        this.candidate = candidate;
    }

    @Override
    public void handleMessage(int messageType, Object payload) {
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher3(generation, tracker, remaining, candidate));
    }
}
