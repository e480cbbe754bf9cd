/*
 * Routes media3 player callbacks to one of three kinds of owner, chosen by the mode fixed at
 * construction. Mode 0 treats the owner as a PositionTracker and clears its pending value on a
 * seek, a playback state change, an item transition or a play-when-ready change. Mode 1 treats it
 * as a PlayerHost and forwards state, error, track, size, playing and first-frame events to the
 * host's callback. It ignores them while that callback is null. Every other mode treats it as a
 * CacheWriter and refreshes four watchers after each batch of events. The owner must have the type
 * its mode expects, or the cast fails.
 */
package app.core;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerListenerAdapter implements Player.Listener {
    public final int mode;
    public final Object owner;

    public PlayerListenerAdapter(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        switch (this.mode) {
            case 0:
                // Reason 1 is Player.DISCONTINUITY_REASON_SEEK, so other discontinuities, such as
                // automatic transitions, leave the pending value in place.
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
    public final void onEvents(Player player, Player.Events events) {
        // Modes 0 and 1 take no action on batched events.
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                // onEvents follows the individual callbacks of a batch, so each of these checks
                // reads the player after the whole batch, always in this order.
                CacheWriter writer = (CacheWriter) this.owner;
                ((PlaybackWatcher) writer.seventh).update();
                ((PlaybackReporter) writer.eighth).checkProgress();
                ((PlaybackStallDetector) writer.ninth).checkPlaybackStall();
                ((BufferWatcher) writer.tenth).update();
                return;
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                // Any change in playing state makes the controller redraw its controls.
                EngineListener typedHolder = (EngineListener) ((PlayerHost) this.owner).callback;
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
            // Any playback state change drops the pending value, whatever the new state is.
            case 0:
                ((PositionTracker) this.owner).pending.value = null;
                return;
            case 1:
                PlayerHost host = (PlayerHost) this.owner;
                EngineListener typedHolder = (EngineListener) host.callback;
                if (typedHolder != null) {
                    // Forwards the host's own view of the state rather than the raw integer media3
                    // passed in.
                    typedHolder.onStateChanged(host.getState());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                Intrinsics.checkNotNullParameter(videoSize, "videoSize");
                EngineListener typedHolder = (EngineListener) ((PlayerHost) this.owner).callback;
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
    public final void onPlayerError(PlaybackException error) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                Intrinsics.checkNotNullParameter(error, "error");
                EngineListener typedHolder = (EngineListener) ((PlayerHost) this.owner).callback;
                // The error reaches the callback as a PlayerException that carries a failure kind,
                // the media3 message and the original error as its cause.
                if (typedHolder != null) {
                    // Walks at most 16 levels of the cause chain looking for a decoder failure
                    Iterator it = kotlin.sequences.SequencesKt.take(kotlin.sequences.SequencesKt.generateSequence(error, new MappingFunction(8)), 16).iterator();
                    // Every exit from the loop below assigns this, either because a decoder cause
                    // was found or through the error-code fallback.
                    FailureKind kind;
                    while (true) {
                        if (!it.hasNext()) {
                            int code = error.errorCode;
                            // Fallback when the chain has no decoder initialization failure: 4001-4005 is
                            // decoder, 3001-3004 format, 2000-2007 network, and anything else
                            // unknown. Example: 3004 gives FORMAT and 3005 gives UNKNOWN.
                            kind = 4001 <= code && code < 4006 ? FailureKind.DECODER
                                    : 3001 <= code && code < 3005 ? FailureKind.FORMAT
                                    : 2000 <= code && code < 2008 ? FailureKind.NETWORK : FailureKind.UNKNOWN;
                            break;
                        }
                        // A decoder initialization failure within the first 16 causes takes
                        // precedence over the error code.
                        if ((Throwable) it.next() instanceof MediaCodecRenderer.DecoderInitializationException) {
                            kind = FailureKind.DECODER;
                            break;
                        }
                    }
                    String message = error.getMessage();
                    typedHolder.onError(new PlayerException(kind, message, error));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                Intrinsics.checkNotNullParameter(tracks, "tracks");
                EngineListener typedHolder = (EngineListener) ((PlayerHost) this.owner).callback;
                if (typedHolder != null) {
                    // Track changes ask the callback to refresh, rather than only redrawing the
                    // controls.
                    typedHolder.refresh();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onMediaItemTransition(MediaItem item, int reason) {
        switch (this.mode) {
            // Moving to another media item also drops the pending value, whatever the reason.
            case 0:
                ((PositionTracker) this.owner).pending.value = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                EngineListener typedHolder = (EngineListener) ((PlayerHost) this.owner).callback;
                if (typedHolder != null) {
                    PlaybackController playbackController = (PlaybackController) typedHolder.value;
                    // offloadEnabled is true only during this one updateControls call and is
                    // lowered right after it, so only the redraw after the first frame sees it
                    // set.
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
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        switch (this.mode) {
            // A play-when-ready change clears the pending value, whatever its reason.
            case 0:
                ((PositionTracker) this.owner).pending.value = null;
                return;
            default:
                return;
        }
    }
}
