package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;

import kotlin.jvm.internal.Ref;

/**
 * One multiview audio switch: every player gets one of these after its audio was turned off. When
 * the last of them has been handled on its playback thread (so no two players decode sound at
 * once), the chosen player gets its audio track back at full volume, unless a newer switch began.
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
        boolean last;
        synchronized (remaining) {
            last = --remaining.element == 0;
        }
        if (last) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (tracker.generation != generation) {
                    return;
                }
                TrackSelectionParameters params = candidate.getTrackSelectionParameters();
                candidate.setTrackSelectionParameters(params.buildUpon().setTrackTypeDisabled(1, false).build());
                candidate.setVolume(1.0F);
                tracker.currentPlayer = candidate;
            });
        }
    }
}
