/*
 * Handles MediaPlayer completion for SystemVideoPlayer. The event is ignored unless the completing
 * player is still the owner's current one. Otherwise buffering is cleared and the owner moves to
 * ENDED, or reports an error for live sources.
 */
package app.core;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer player;
    public final MediaSource config;
    public final SystemVideoPlayer owner;

    public PlayerCompletionListener(SystemVideoPlayer owner, MediaPlayer player, MediaSource config) {
        this.owner = owner;
        this.player = player;
        this.config = config;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Ignores late callbacks from a player that has since been replaced.
        if (this.owner.mediaPlayer == this.player) {
            this.owner.setBuffering(false);
            // For a live source, completion is reported as error (-1004, 0) instead of reaching
            // ENDED.
            if (this.config.live) {
                this.owner.onPlayerError(-1004, 0);
                return;
            }
            owner.setState(EngineState.ENDED);
        }
    }
}
