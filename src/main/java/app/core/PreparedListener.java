package app.core;

import android.media.MediaPlayer;

/**
 * SystemVideoPlayer's answer to a finished prepareAsync: the remembered tracks, volume and speed
 * are applied, then playback starts or waits READY.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final SystemVideoPlayer owner;
    public final MediaPlayer player;

    public PreparedListener(SystemVideoPlayer owner, MediaPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        SystemVideoPlayer owner = this.owner;
        // A player the owner has replaced meanwhile is ignored.
        if (owner.mediaPlayer != player) {
            return;
        }
        owner.prepared = true;
        owner.opened = true;
        player.setVolume(owner.volume, owner.volume);
        MediaSource source = owner.source;
        if (source != null && source.startTime > 0L) {
            owner.seekTo(source.startTime);
        }
        owner.applyTrackSelection(SelectableTrackType.AUDIO);
        owner.applyTrackSelection(SelectableTrackType.SUBTITLE);
        if (owner.playWhenReady) {
            owner.play();
        } else {
            owner.setState(EngineState.READY);
        }
        EngineListener listener = owner.listener;
        if (listener != null) {
            listener.refresh();
        }
    }
}
