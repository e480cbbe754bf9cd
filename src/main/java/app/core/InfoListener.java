package app.core;

import android.media.MediaPlayer;

/**
 * SystemVideoPlayer's info events: buffering starts and ends move the state, and the first
 * rendered video frame is reported once as a newly rendered first frame.
 */
public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final SystemVideoPlayer owner;
    public final MediaPlayer player;

    public InfoListener(SystemVideoPlayer owner, MediaPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        SystemVideoPlayer owner = this.owner;
        if (owner.mediaPlayer != player || !owner.prepared) {
            return false;
        }
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                owner.setState(EngineState.BUFFERING);
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                owner.setState(EngineState.READY);
                return true;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                EngineListener listener = owner.listener;
                if (listener != null) {
                    PlaybackController controller = (PlaybackController) listener.value;
                    controller.offloadEnabled = true;
                    controller.notifyChanged();
                    controller.offloadEnabled = false;
                }
                return true;
            default:
                return false;
        }
    }
}
