package app.core;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener serves three owner types chosen by mode: 0 expects a PositionTracker, 1 a
 * PlayerHost, and any other value a CacheWriter. A mismatched owner fails on the cast. Callbacks
 * without a case ignore the event in every mode.
 */
public final class PlayerListenerAdapter implements PlayerListener {
    public final int mode;
    public final Object owner;

    public PlayerListenerAdapter(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onVolumeChanged(float volume) {
        int i = this.mode;
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        int i = this.mode;
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackParameters parameters) {
        int i = this.mode;
    }

    @Override
    public final void onStateChanged(int state) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                PlayerHost host = (PlayerHost) this.owner;
                TypedHolder typedHolder = (TypedHolder) host.callback;
                // With no callback attached the event is dropped.
                if (typedHolder != null) {
                    typedHolder.onStateChanged(host.getState());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long positionMs) {
        int i = this.mode;
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        int i = this.mode;
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        int i = this.mode;
    }

    @Override
    public final void onPositionDiscontinuity(Step oldPosition, Step newPosition, int reason) {
        switch (this.mode) {
            case 0:
                // Only reason 1 clears the pending value, and other discontinuities keep it.
                if (reason == 1) {
                    ((PositionTracker) this.owner).pending.value = null;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPolicyChanged(CommandPolicy policy) {
        int i = this.mode;
    }

    @Override
    public final void onEvents(PlayerHandle player, KeyHolder events) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                // After every event batch, runs four checks in fixed order on writer's seventh to
                // tenth fields.
                CacheWriter writer = (CacheWriter) this.owner;
                ((PlaybackWatcher) writer.seventh).update();
                ((PlaybackReporter) writer.eighth).checkProgress();
                ((PlaybackStallDetector) writer.ninth).checkPlaybackStall();
                ((BufferWatcher) writer.tenth).update();
                return;
        }
    }

    @Override
    public final void onTimelineChanged(MediaTimeline timeline, int reason) {
        int i = this.mode;
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackSettings settings) {
        int i = this.mode;
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        int i = this.mode;
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                TypedHolder typedHolder = (TypedHolder) ((PlayerHost) this.owner).callback;
                if (typedHolder != null) {
                    ((PlaybackController) typedHolder.value).updateControls();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        switch (this.mode) {
            // Any playback state change clears the pending value, as do item transitions and
            // playWhenReady changes.
            case 0:
                ((PositionTracker) this.owner).pending.value = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoDimensions videoSize) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                Intrinsics.checkNotNullParameter(videoSize, "videoSize");
                TypedHolder typedHolder = (TypedHolder) ((PlayerHost) this.owner).callback;
                if (typedHolder != null) {
                    ((PlaybackController) typedHolder.value).updateControls();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        int i = this.mode;
    }

    @Override
    public final void onPlayerError(BufferException error) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                // A null error throws here before any callback runs.
                Intrinsics.checkNotNullParameter(error, "error");
                TypedHolder typedHolder = (TypedHolder) ((PlayerHost) this.owner).callback;
                if (typedHolder != null) {
                    // Walks at most 16 levels of the cause chain looking for a decoder failure
                    Iterator it = kotlin.sequences.SequencesKt.take(kotlin.sequences.SequencesKt.generateSequence(error, new MappingFunction(8)), 16).iterator();
                    FailureKind kind;
                    while (true) {
                        if (!it.hasNext()) {
                            int code = error.errorCode;
                            // Fallback when the chain has no DecoderInitException: 4001-4005 is
                            // decoder, 3001-3004 format, 2000-2007 network, and anything else
                            // unknown. Example: 3004 gives FORMAT and 3005 gives UNKNOWN.
                            kind = 4001 <= code && code < 4006 ? FailureKind.DECODER
                                    : 3001 <= code && code < 3005 ? FailureKind.FORMAT
                                    : 2000 <= code && code < 2008 ? FailureKind.NETWORK : FailureKind.UNKNOWN;
                            break;
                        }
                        // A DecoderInitException within the first 16 causes takes precedence over
                        // the error code.
                        if ((Throwable) it.next() instanceof DecoderInitException) {
                            kind = FailureKind.DECODER;
                            break;
                        }
                    }
                    String message = error.describe();
                    typedHolder.onError(new PlayerException(kind, message, error));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMediaMetadataChanged(ConstantPool metadata) {
        int i = this.mode;
    }

    @Override
    public final void onSeekBackIncrementChanged(long incrementMs) {
        int i = this.mode;
    }

    @Override
    public final void onDeviceInfoChanged(OutputDevice device) {
        int i = this.mode;
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        int i = this.mode;
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        int i = this.mode;
    }

    @Override
    public final void onTracksChanged(Section tracks) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                Intrinsics.checkNotNullParameter(tracks, "tracks");
                TypedHolder typedHolder = (TypedHolder) ((PlayerHost) this.owner).callback;
                if (typedHolder != null) {
                    typedHolder.refresh();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMediaItemTransition(int reason, PlaylistItem item) {
        switch (this.mode) {
            case 0:
                ((PositionTracker) this.owner).pending.value = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAudioAttributesChanged(AudioConfig audioConfig) {
        int i = this.mode;
    }

    @Override
    public final void onSeekForwardIncrementChanged(long incrementMs) {
        int i = this.mode;
    }

    @Override
    public final void onPlayerErrorChanged(BufferException error) {
        int i = this.mode;
    }

    @Override
    public final void onCues(SubtitleCues cues) {
        int i = this.mode;
    }

    @Override
    public final void onPlaylistMetadataChanged(ConstantPool metadata) {
        int i = this.mode;
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
        int i = this.mode;
    }

    @Override
    public final void onSeekCompleted() {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                TypedHolder typedHolder = (TypedHolder) ((PlayerHost) this.owner).callback;
                if (typedHolder != null) {
                    PlaybackController playbackController = (PlaybackController) typedHolder.value;
                    // offloadEnabled is true only for this single updateControls call, and it is
                    // reset right after.
                    playbackController.offloadEnabled = true;
                    playbackController.updateControls();
                    playbackController.offloadEnabled = false;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onIsLoadingChanged(boolean loading) {
        int i = this.mode;
    }

    @Override
    public final void onCueList(List cues) {
        int i = this.mode;
    }

    @Override
    public final void onMetadata(MetadataGroup metadata) {
        int i = this.mode;
    }

    @Override
    public final void onPlayerStateChanged(int state, boolean playWhenReady) {
        int i = this.mode;
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        switch (this.mode) {
            case 0:
                ((PositionTracker) this.owner).pending.value = null;
                return;
            default:
                return;
        }
    }
}
