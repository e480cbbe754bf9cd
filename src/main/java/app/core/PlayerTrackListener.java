package app.core;

import android.widget.TextView;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

import bg.orbit.tv.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Tracks one slot's player state and surfaces its current error as the per-slot status line. */
public final class PlayerTrackListener implements Player.Listener {
    /**
     * generation and token record which slot version and player this listener was created for.
     * isCurrent compares both against the dialog.
     */
    public final int generation;
    public final int trackIndex;
    public final ExoPlayer token;
    public final Channel track;
    public final MultiViewGridDialog playerView;

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // A stale listener must not overwrite the status line. It is stale once the slot has
        // reloaded, the player has been replaced or the dialog is dismissed.
        if (!isCurrent()) {
            return;
        }
        ExoPlaybackException rendererError = error instanceof ExoPlaybackException ? (ExoPlaybackException) error : null;
        Format f;
        String mimeType;
        boolean audioError;
        // Any missing link counts as a non-audio error: the error is not a renderer error, has no
        // format, or has no MIME type.
        if ((rendererError != null) && ((f = rendererError.rendererFormat) != null) && ((mimeType = f.sampleMimeType) != null) && StringsKt.startsWith(mimeType, "audio/", false)) {
            audioError = true;
        } else {
            audioError = false;
        }
        String message;
        MultiViewGridDialog playerDialog2 = playerView;
        if (audioError) {
            // audioError is true only when error is a renderer error, so this cast holds.
            message = playerDialog2.formatString(R.string.multiview_audio_error, ((ExoPlaybackException) error).getMessage());
        } else {
            int errcode = error.errorCode;
            // Codes 4001 and 4005 share the no-decoder message, which has no detail. Every other
            // code shows the error's own detail.
            if ((errcode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED || errcode == PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED)) {
                message = playerDialog2.formatString(R.string.multiview_no_decoder);
            } else {
                message = playerDialog2.formatString(R.string.multiview_error, error.getMessage());
            }
        }
        playerDialog2.showSlotError(trackIndex, generation, track, message);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // There is no isCurrent check here, so a stale player still refreshes the screen-on state
        // and the progress display.
        MultiViewGridDialog player = playerView;
        player.updateScreenOn();
        player.progressUpdater.call();
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (!isCurrent()) {
            return;
        }
        // Only the ready state relabels the slot. Any other state, and any stale listener, leaves the
        // label unchanged.
        if (state != Player.STATE_READY) {
            return;
        }
        MultiViewGridDialog container = playerView;
        TextView slot = container.slotLabels[trackIndex];
        // The active slot gets the audio suffix. All other slots show the bare channel name.
        boolean isActiveSlot = trackIndex == container.activeSlot;
        Channel channel = track;
        String text = (isActiveSlot
                ? container.formatString(R.string.multiview_audio_suffix, channel.getName())
                : channel.getName());
        slot.setText(text);
    }

    public final boolean isCurrent() {
        MultiViewGridDialog v = playerView;
        // Current only while the dialog is open, the slot's version still equals the generation
        // captured here, and the slot still holds this exact player object.
        return !v.dismissed && v.slotVersions[trackIndex] == generation && v.players[trackIndex] == token;
    }

    /**
     * trackIndex must be a valid index into slotLabels, slotVersions and players, or isCurrent and
     * the label update throw.
     */
    public PlayerTrackListener(
            MultiViewGridDialog playerView,
            int trackIndex,
            int generation,
            ExoPlayer token,
            Channel track) {
        this.playerView = playerView;
        this.trackIndex = trackIndex;
        this.generation = generation;
        this.token = token;
        this.track = track;
    }
}
