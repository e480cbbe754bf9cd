package app.core;

import androidx.media3.exoplayer.ExoPlayer;

/** Which multiview player has the sound, and the round of the switch that gave it (older rounds are dropped). */
public final class PlaybackTracker {
    public int generation;
    public ExoPlayer currentPlayer;
}
