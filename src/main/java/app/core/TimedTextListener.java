package app.core;

import android.media.MediaPlayer;
import android.media.TimedText;

/**
 * Hands SystemVideoPlayer's timed text (the selected subtitle track) to the controller, which
 * shows it as the current cues; null or empty text clears them.
 */
public final class TimedTextListener implements MediaPlayer.OnTimedTextListener {
    public final SystemVideoPlayer owner;
    public final MediaPlayer player;

    public TimedTextListener(SystemVideoPlayer owner, MediaPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void onTimedText(MediaPlayer mediaPlayer, TimedText text) {
        EngineListener listener = owner.listener;
        if (owner.mediaPlayer != player || listener == null) {
            return;
        }
        ((PlaybackController) listener.value).showText(text == null ? null : text.getText());
    }
}
