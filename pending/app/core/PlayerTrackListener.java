package app.core;

import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Tracks one slot's player state and surfaces its current error as the per-slot status line. */
public final class PlayerTrackListener implements PlayerListener {
    /**
     * generation and token record which slot version and player this listener was created for.
     * isCurrent compares both against the dialog.
     */
    public final int generation;
    public final int trackIndex;
    public final AppConfig token;
    public final Channel track;
    public final MultiViewDialog2 playerView;

    @Override
    public final void onPlayerError(Policy playbackException) {
    }

    @Override
    public final void onDeviceVolumeChanged(int i) {
    }

    @Override
    public final void onLoadingChanged(boolean z) {
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParams2 playbackParameters) {
    }

    @Override
    public final void onVolumeChanged(float f) {
    }

    @Override
    public final void onCues(ConstantPool cueGroup) {
    }

    @Override
    public final void onDeviceVolumeMuteChanged(int volume, boolean muted) {
    }

    @Override
    public final void onMetadata(IntPair3 metadata) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    @Override
    public final void onVideoSizeChanged(Section videoSize) {
    }

    @Override
    public final void onPlayerErrorChanged(BufferException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // A stale listener must not overwrite the status line. It is stale once the slot has
        // reloaded, the player has been replaced or the dialog is dismissed.
        if (!isCurrent()) {
            return;
        }
        RendererError rendererError = error instanceof RendererError ? (RendererError) error : null;
        Format f;
        String mimeType;
        boolean audioError;
        // Any missing link counts as a non-audio error: the error is not a RendererError, has no
        // format, or has no MIME type.
        if ((rendererError != null) && ((f = rendererError.format) != null) && ((mimeType = f.mimeType) != null) && StringsKt.startsWith(mimeType, "audio/", false)) {
            audioError = true;
        } else {
            audioError = false;
        }
        String message;
        MultiViewDialog2 playerDialog2 = playerView;
        if (audioError) {
            // audioError is true only when error is a RendererError, so this cast holds.
            message = playerDialog2.formatString(R.string.multiview_audio_error, ((RendererError) error).getDetail());
        } else {
            int errcode = error.errorCode;
            // Codes 4001 and 4006 share the no-decoder message, which has no detail. Every other
            // code shows the error's own detail.
            if ((errcode == 4001 || errcode == 4006)) {
                message = playerDialog2.formatString(R.string.multiview_no_decoder);
            } else {
                message = playerDialog2.formatString(R.string.multiview_error, error.getDetail());
            }
        }
        playerDialog2.showSlotError(trackIndex, generation, track, message);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // There is no isCurrent check here, so a stale player still refreshes the screen-on state
        // and the progress display.
        MultiViewDialog2 player = playerView;
        player.updateScreenOn();
        player.progressUpdater.update();
    }

    @Override
    public final void onSkipSilenceChanged(boolean z) {
    }

    @Override
    public final void onTrackGroupChanged(int index, TrackGroups trackGroups) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
    }

    @Override
    public final void onAudioSessionIdChanged(int state) {
        if (!isCurrent()) {
            return;
        }
        // Only state 3 relabels the slot. Any other state, and any stale listener, leaves the
        // label unchanged.
        if (state != 3) {
            return;
        }
        MultiViewDialog2 container = playerView;
        TextView slot = container.slotLabels[trackIndex];
        // The active slot gets the audio suffix. All other slots show the bare channel name.
        boolean isActiveSlot = trackIndex == container.activeSlot;
        Channel channel = track;
        String text = (isActiveSlot
                ? container.formatString(R.string.multiview_audio_suffix, channel.getName())
                : channel.getName());
        slot.setText(text);
    }

    @Override
    public final void onPlaylistMetadataChanged(VideoSize mediaMetadata) {
    }

    @Override
    public final void onSeekCompleted() {
    }

    @Override
    public final void onEvents(Player player, KeyHolder events) {
    }

    @Override
    public final void onAudioAttributesChanged(AudioConfig audioAttributes) {
    }

    @Override
    public final void onPositionDiscontinuity(Step oldPosition, Step newPosition, int reason) {
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(boolean z) {
    }

    @Override
    public final void onMediaItemTransition(int i) {
    }

    @Override
    public final void onMediaMetadataChanged(MetadataGroup mediaMetadata) {
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
    }

    @Override
    public final void onPlayerErrorRecovered(BufferException recoveredError) {
    }

    @Override
    public final void onContentPositionChanged(long j) {
    }

    @Override
    public final void onTrackGroupsChanged(List list) {
    }

    @Override
    public final void onRepeatModeChanged(int i) {
    }

    @Override
    public final void onPlayWhenReadyChanged(int i, boolean z) {
    }

    @Override
    public final void onTracksChanged(TrackInfo tracks) {
    }

    @Override
    public final void onCueList(ConstantPool cues) {
    }

    @Override
    public final void onPlayWhenReadyChangedReason(int i, boolean z) {
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
    }

    public final boolean isCurrent() {
        MultiViewDialog2 v = playerView;
        // Current only while the dialog is open, the slot's version still equals the generation
        // captured here, and the slot still holds this exact player object.
        return !v.dismissed && v.slotVersions[trackIndex] == generation && v.players[trackIndex] == token;
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
    }

    /**
     * trackIndex must be a valid index into slotLabels, slotVersions and players, or isCurrent and
     * the label update throw.
     */
    public PlayerTrackListener(
            MultiViewDialog2 playerView,
            int trackIndex,
            int generation,
            AppConfig token,
            Channel track) {
        this.playerView = playerView;
        this.trackIndex = trackIndex;
        this.generation = generation;
        this.token = token;
        this.track = track;
    }
}
