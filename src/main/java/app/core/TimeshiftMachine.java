package app.core;

import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

/**
 * The timeshift state of ChannelPlaybackController's live channel, a ChannelPlaybackState kept in
 * secondary: each event gives the next state, and the controller's buffer overlay follows every
 * change on the main thread.
 */
public final class TimeshiftMachine {
    public final ChannelPlaybackController controller;
    /** The current ChannelPlaybackState. */
    public volatile Object secondary;

    public TimeshiftMachine(ChannelPlaybackController controller) {
        this.controller = controller;
        // IDLE, no upstream, not paused.
        this.secondary = new ChannelPlaybackState(null, null, false, 11);
    }

    /** Starts over from the state an event opens, whatever came before (a live stream opened). */
    public final void moveTo(TimeshiftEvent event) {
        reduceState(event);
    }

    public final synchronized void reduceState(TimeshiftEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ChannelPlaybackState state = (ChannelPlaybackState) this.secondary;
        ChannelPlaybackState next = next(state, event);
        if (next.equals(state)) {
            return;
        }
        this.secondary = next;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.controller.updateOutput(next);
        } else {
            this.controller.mainHandler.post(() -> this.controller.updateOutput((ChannelPlaybackState) this.secondary));
        }
    }

    public static ChannelPlaybackState next(ChannelPlaybackState state, TimeshiftEvent event) {
        StreamMode upstream = state.upstream;
        if (event instanceof LiveOpenedState) {
            // The player waits until the live pipe holds the stream.
            return new ChannelPlaybackState(ChannelPlaybackMode.WAITING_LIVE_PIPE, StreamMode.LIVE, false, false, null);
        }
        if (event instanceof LivePipeReady) {
            // Only a live start that is not paused moves on to the pipe.
            if (state.mode == ChannelPlaybackMode.WAITING_LIVE_PIPE && !state.paused) {
                return new ChannelPlaybackState(ChannelPlaybackMode.LIVE_PIPE, upstream, state.localBufferReady, false, state.pendingBufferPositionMs);
            }
            return state;
        }
        if (event instanceof UseLocalBuffer) {
            return new ChannelPlaybackState(ChannelPlaybackMode.LOCAL_BUFFER, upstream, true, !((UseLocalBuffer) event).playWhenReady, state.pendingBufferPositionMs);
        }
        if (event instanceof PassThroughState) {
            // A seek that waited for the stream goes into the buffer now.
            if (state.pendingBufferPositionMs != null) {
                return new ChannelPlaybackState(ChannelPlaybackMode.LOCAL_BUFFER, upstream, true, state.paused, null);
            }
            ChannelPlaybackMode mode = state.mode == ChannelPlaybackMode.IDLE || state.mode == ChannelPlaybackMode.CONNECTING_LIVE ? ChannelPlaybackMode.LIVE_PIPE : state.mode;
            return new ChannelPlaybackState(mode, upstream, true, state.paused, null);
        }
        if (event instanceof SeekLocal) {
            long position = ((SeekLocal) event).positionMs;
            // Without a buffer yet, the position waits for it.
            ChannelPlaybackMode mode = state.localBufferReady ? ChannelPlaybackMode.LOCAL_BUFFER : state.mode;
            return new ChannelPlaybackState(mode, upstream, state.localBufferReady, state.paused, Long.valueOf(position));
        }
        if (event instanceof ReturnToLive) {
            ChannelPlaybackMode mode = upstream == StreamMode.LIVE ? ChannelPlaybackMode.LIVE_PIPE : state.mode;
            return new ChannelPlaybackState(mode, upstream, state.localBufferReady, false, null);
        }
        if (event instanceof LiveFallback) {
            return new ChannelPlaybackState(ChannelPlaybackMode.CONNECTING_LIVE, StreamMode.LIVE, false, false, null);
        }
        if (event instanceof LiveUnavailable) {
            // Playback stays where it is; only a waiting seek is dropped.
            return new ChannelPlaybackState(state.mode, upstream, state.localBufferReady, state.paused, null);
        }
        if (event instanceof ArchiveSwitchState) {
            return new ChannelPlaybackState(ChannelPlaybackMode.PROVIDER_ARCHIVE, StreamMode.ARCHIVE, false, false, null);
        }
        if (event instanceof StopState) {
            return new ChannelPlaybackState(null, null, false, 11);
        }
        throw new IllegalArgumentException("timeshift event " + event);
    }
}
