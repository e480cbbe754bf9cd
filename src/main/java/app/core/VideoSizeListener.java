/*
 * Passes a MediaPlayer's video size change on to its owning SystemVideoPlayer and, through that
 * player's listener, to a PlaybackController.
 */
package app.core;

import android.media.MediaPlayer;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final MediaPlayer mediaPlayer;
    public final SystemVideoPlayer owner;

    public VideoSizeListener(SystemVideoPlayer systemVideoPlayer, MediaPlayer mediaPlayer) {
        this.owner = systemVideoPlayer;
        this.mediaPlayer = mediaPlayer;
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        SystemVideoPlayer systemVideoPlayer = this.owner;
        // Ignores callbacks from a player the owner no longer holds, sizes that are not positive,
        // and repeats of the stored size, so a 1920x1080 report after 1920x1080 does nothing.
        if (systemVideoPlayer.mediaPlayer == mediaPlayer2 && width > 0 && height > 0 && (width != systemVideoPlayer.videoWidth || height != systemVideoPlayer.videoHeight)) {
            systemVideoPlayer.videoWidth = width;
            systemVideoPlayer.videoHeight = height;
            EngineListener typedHolder = systemVideoPlayer.listener;
            if (typedHolder != null) {
                ((PlaybackController) typedHolder.value).onVideoSizeChanged();
            }
        }
    }
}
