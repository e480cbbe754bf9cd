package app.core;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

/**
 * VlcPlayback's listener on its libVLC MediaPlayer: each libVLC event moves the engine's state or
 * tells PlaybackController what changed.
 */
public final class VlcEventListener implements MediaPlayer.EventListener {
    public final VlcPlayback player;

    public VlcEventListener(VlcPlayback player) {
        this.player = player;
    }

    @Override
    public void onEvent(AbstractVLCEvent abstractVLCEvent) {
        VlcPlayback player = this.player;
        MediaPlayer.Event event = (MediaPlayer.Event) abstractVLCEvent;
        // Codes are libVLC MediaPlayer.Event types. Unlisted codes are ignored.
        switch (event.type) {
            case 258:
                player.setState(EngineState.BUFFERING);
                break;
            case 259:
                // Buffering events are ignored while IDLE, so a stopped player is not moved back
                // to a playing state. READY is set only once buffering reaches 100.
                if (player.state != EngineState.IDLE) {
                    player.setState(event.getBuffering() >= 100.0f ? EngineState.READY : EngineState.BUFFERING);
                }
                break;
            case 260:
                // When playback should not start yet, the player is paused as soon as it starts
                // playing.
                if (player.playWhenReady) {
                    player.setState(EngineState.READY);
                    EngineListener listener = player.listener;
                    if (listener != null) {
                        ((PlaybackController) listener.value).notifyChanged();
                    }
                } else {
                    player.mediaPlayer.pause();
                }
                break;
            case 261:
                MuteState flag = player.muteState;
                // A pending volume change is applied once, then the flag is cleared so it is not
                // applied again.
                if (flag.muted) {
                    flag.muted = false;
                    player.applyVolume();
                }
                player.setState(EngineState.READY);
                EngineListener listener2 = player.listener;
                if (listener2 != null) {
                    ((PlaybackController) listener2.value).notifyChanged();
                }
                break;
            case 262:
                player.setState(EngineState.IDLE);
                EngineListener listener3 = player.listener;
                if (listener3 != null) {
                    ((PlaybackController) listener3.value).notifyChanged();
                }
                break;
            case 265:
                MediaSource source = player.mediaSource;
                // The end of a live stream is reported as a network error instead of ENDED. State
                // is assigned directly, bypassing setState.
                if (source != null && source.live) {
                    FailureKind failureKind = FailureKind.NETWORK;
                    player.state = EngineState.IDLE;
                    EngineListener listener4 = player.listener;
                    if (listener4 != null) {
                        listener4.onError(new PlayerException(failureKind, "vlc.end_of_live_stream", null));
                    }
                } else {
                    player.setState(EngineState.ENDED);
                }
                break;
            case 266:
                FailureKind failureKind2 = FailureKind.UNKNOWN;
                // The error path also assigns IDLE directly and reports only through onError.
                player.state = EngineState.IDLE;
                EngineListener listener5 = player.listener;
                if (listener5 != null) {
                    listener5.onError(new PlayerException(failureKind2, "vlc.error", null));
                }
                break;
            case 269:
                player.ready = event.getSeekable();
                EngineListener listener6 = player.listener;
                if (listener6 != null) {
                    listener6.onStateChanged(player.state);
                }
                break;
            case 273:
                player.cachedDuration = event.getLengthChanged();
                EngineListener listener7 = player.listener;
                if (listener7 != null) {
                    listener7.onStateChanged(player.state);
                }
                break;
            case 274:
                if (event.getVoutCount() > 0) {
                    player.updateVideoSize();
                    // Only the first video output triggers this notification. offloadEnabled is
                    // true just for the duration of notifyChanged().
                    if (!player.completed) {
                        player.completed = true;
                        EngineListener listener8 = player.listener;
                        if (listener8 != null) {
                            PlaybackController controller = (PlaybackController) listener8.value;
                            controller.offloadEnabled = true;
                            controller.notifyChanged();
                            controller.offloadEnabled = false;
                        }
                    }
                }
                break;
            case 276:
            case 277:
            case 278:
                int esChangedType = event.getEsChangedType();
                // ES type 0 re-applies the audio track, 1 updates the video size, and 2 re-applies
                // subtitles. Other types only refresh the listener.
                if (esChangedType != 0) {
                    if (esChangedType != 1) {
                        if (esChangedType == 2) {
                            player.applyTrack(SelectableTrackType.SUBTITLE);
                        }
                    } else {
                        player.updateVideoSize();
                    }
                } else {
                    player.applyTrack(SelectableTrackType.AUDIO);
                }
                EngineListener listener9 = player.listener;
                if (listener9 != null) {
                    listener9.refresh();
                }
                break;
        }
    }
}
