/*
 * When a seek finishes, marks the player READY, but only if the player still uses this MediaPlayer
 * and has prepared it; late callbacks from a replaced MediaPlayer are ignored.
 */
package app.core;

import android.media.MediaPlayer;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final SystemVideoPlayer player;
    public final MediaPlayer mediaPlayer;

    public SeekCompleteListener(SystemVideoPlayer playerView2, MediaPlayer mediaPlayer) {
        this.player = playerView2;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onSeekComplete(MediaPlayer player) {
        MediaPlayer m = this.mediaPlayer;
        if (this.player.mediaPlayer == m && this.player.prepared) {
            this.player.setState(EngineState.READY);
        }
    }
}
