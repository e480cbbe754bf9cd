package app.core;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Player;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import com.google.common.base.Preconditions;
import kotlin.collections.CollectionsKt;

/**
 * DispatchRunnable6's kinds that no code in the app creates (no "new DispatchRunnable6(..., KIND)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; DispatchRunnable6 keeps the kinds that are created.
 */
final class DispatchRunnable6Unreached {
    int position;
    Object target;

    final void run(int kind) {
        switch (kind) {
            case 7: {
                TransportHost transportHost = (TransportHost) target;
                Transport2 transport2 = transportHost.transport;
                SessionSnapshot snapshot = transport2.currentSnapshot();
                transport2.send(snapshot, 1034, new ReplyAction(snapshot, position, 23));
                return;
            }
            case 4: {
                ChannelPlaybackController playbackController2 = (ChannelPlaybackController) target;
                // position carries the retry count from when this was posted. If retries has moved
                // on since, the callback is stale and does nothing.
                if (position == playbackController2.retries) {
                    WindowInfo windowInfo = playbackController2.currentSegment;
                    if (windowInfo != null) {
                        BufferMode mode = playbackController2.selection;
                        Player player = playbackController2.host.session.player;
                        PlayerSnapshot snapshot = null;
                        if (player != null) {
                            snapshot = new PlayerSnapshot(player.getCurrentPosition(), player.isCurrentMediaItemLive(), player.isPlaying());
                        }
                        // Join state is recomputed only in LOCAL_BUFFER mode with both a buffer
                        // mode and a snapshot. Otherwise the output below is still updated, with
                        // the old join state.
                        if (mode != null && snapshot != null && ((ChannelPlaybackState) playbackController2.stateMachine.secondary).mode == ChannelPlaybackMode.LOCAL_BUFFER) {
                            LiveJoinState joinState = playbackController2.joinState;
                            boolean live = snapshot.live;
                            boolean playing = snapshot.playing;
                            long lag = CommonUtils3.computeWindowOffset(windowInfo, mode, snapshot.positionMs).lagMs;
                            long duration = windowInfo.targetDurationMs;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            long margin;
                            // Example with a 6000 ms target duration: default mode gives 18000 ms,
                            // and extended mode gives max(18000, 21000) = 21000 ms. The 15000 ms
                            // term wins for durations under 7500 ms.
                            if (mode.equals(DefaultBufferMode.INSTANCE)) {
                                margin = 3 * duration;
                            } else {
                                if (!(mode instanceof ExtendedBufferMode)) {
                                    throw new UnexpectedBranchException(false);
                                }
                                margin = Math.max(3 * duration, duration + 15000L);
                            }
                            LiveJoinState reset = LiveJoinState.INITIAL;
                            if (live) {
                                switch (joinState.phase) {
                                    // BEHIND stays as it is while live; only leaving live playback
                                    // resets it.
                                    case BEHIND:
                                        break;
                                    case JOINING:
                                        // With 6000 ms duration in default mode, joining ends as
                                        // LIVE once playing with a lag of at most 18000 + 18000 =
                                        // 36000 ms.
                                        if (playing && lag <= 3 * duration + margin) {
                                            joinState = new LiveJoinState(LiveJoinPhase.LIVE, elapsedRealtime);
                                            break;
                                        }
                                        // Give up joining after a timeout.
                                        if (elapsedRealtime - joinState.sinceMs > Math.max(20000L, 3 * duration)) {
                                            // The limit is 20000 ms unless 3 × duration is longer,
                                            // e.g. 30000 ms for 10000 ms segments.
                                            joinState = reset;
                                        }
                                        break;
                                    case LIVE:
                                        // Fell too far behind the live edge.
                                        if (lag > 3 * duration + margin + RangesKt.coerceIn(2 * duration, 8000L, 16000L)) {
                                            // With 6000 ms duration in default mode, the limit is
                                            // 18000 + 18000 + 12000 = 48000 ms. The last term,
                                            // coerceIn of 2 × duration, stays within 8000 to 16000
                                            // ms.
                                            joinState = reset;
                                        }
                                        break;
                                    default:
                                        throw new UnexpectedBranchException(false);
                                }
                            } else {
                                // Playback that is not live returns any phase to INITIAL.
                                joinState = reset;
                            }
                            playbackController2.joinState = joinState;
                        }
                        // This runs whenever a segment is known, even when the join state was left
                        // unchanged.
                        playbackController2.updateOutput((ChannelPlaybackState) playbackController2.stateMachine.secondary);
                    }
                }
                return;
            }
            case 1: {
                HandlerDispatcher handlerDispatcher = (HandlerDispatcher) target;
                int value = position;
                PlayerSurfaceListener playerSurfaceListener = handlerDispatcher.listener;
                String tag = MediaUtil.tag;
                PlayerCommandQueue queue = playerSurfaceListener.videoView.commandQueue;
                ConstantFunction function = new ConstantFunction(value);
                // Commands must be issued from the queue's own looper thread.
                Preconditions.checkState(Looper.myLooper() == ((MessageHandlerWrapper) queue.handlerWrapper).handler.getLooper());
                // The pending count is raised before the command is posted, and the value is
                // applied right after posting.
                queue.pendingCount++;
                queue.post(new DispatchRunnable4(10, queue, function));
                Integer lastValue = (Integer) queue.lastValue;
                queue.applyValue(value);
                return;
            }
            case 2: {
                DisplayModeController controller = (DisplayModeController) target;
                // Only apply if no newer request has replaced this one in the meantime.
                if (position == controller.current.token) {
                    controller.apply(controller.pending);
                }
                return;
            }
      // (end of moved kinds)
        }
    }
}
