package app.core;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.common.Player;

import androidx.recyclerview.widget.RecyclerView;

import bg.orbit.tv.recording.RecordingService;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import com.google.common.base.Preconditions;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * One Runnable type serves many posted callbacks. kind picks the branch, and target must be the
 * type that branch casts to, or run throws ClassCastException. Any kind not matched, including
 * negatives and 20 or more, falls to the default branch.
 */
public final class DispatchRunnable6 implements Runnable {
    public final int kind;
    public final int position;
    public final Object target;

    /**
     * Both constructors fill the same three fields; only the parameter order differs.
     */
    public DispatchRunnable6(int position, Object target, int kind) {
        this.kind = kind;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AudioFocusForwarder) target).listener.onAudioFocusChange(position);
                return;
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
            case 3: {
                ChannelPanel channelPanel = (ChannelPanel) target;
                // When Q yields no holder or item view, focus is left as it is, but the visible
                // range is still reported.
                RecyclerView.ViewHolder holder = channelPanel.recycler.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                channelPanel.reportVisibleRange();
                return;
            }
            case 4: {
                PlaybackController2 playbackController2 = (PlaybackController2) target;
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
                        if (mode != null && snapshot != null && ((ChannelPlaybackState) playbackController2.stateMachine.secondary).mode == PlaybackState5.LOCAL_BUFFER) {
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
            case 5:
                AdjacentPageGridView.performAutoScroll(position, (AdjacentPageGridView) target);
                return;
            case 6:
                ((PlaybackController) target).onAudioFocusChange(position);
                return;
            case 7: {
                TransportHost transportHost = (TransportHost) target;
                Transport2 transport2 = transportHost.transport;
                SessionSnapshot snapshot = transport2.currentSnapshot();
                transport2.send(snapshot, 1034, new ReplyAction(snapshot, position, 23));
                return;
            }
            // position is the vertical scroll offset in pixels; x stays at 0.
            case 8:
                ((ScrollView) target).scrollTo(0, position);
                return;
            case 9: {
                RecyclerView.ViewHolder holder = ((PosterRow) target).findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 10: {
                PersonalMyListScreen personalMyListScreen = (PersonalMyListScreen) target;
                RecyclerView recyclerView = personalMyListScreen.rowList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 11:
                ((SettingsView) target).scrollView.scrollTo(0, position);
                return;
            case 12: {
                ProgrammePanel programmePanel = (ProgrammePanel) target;
                RecyclerView.ViewHolder holder = ((RecyclerView) programmePanel.recycler).findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 13: {
                ProgrammeDaysView daysView = (ProgrammeDaysView) target;
                RecyclerView.ViewHolder holder = daysView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                        return;
                    }
                }
                // When Q yields no holder or item view, the days view itself takes focus instead.
                daysView.requestFocus();
                return;
            }
            case 14: {
                RecordingDialog recordingDialog = (RecordingDialog) target;
                // Only the "main" mode looks for a row; in any other mode nothing is focused.
                if (Intrinsics.areEqual(recordingDialog.mode, "main")) {
                    String label = recordingDialog.formatString(position);
                    ViewGroup body = recordingDialog.body;
                    if (body == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("body");
                        throw null;
                    }
                    // Children are gathered in index order, so the first TextView whose text
                    // contains the label wins. If none matches, focus stays where it is.
                    kotlin.ranges.IntRange range = RangesKt.until(0, body.getChildCount());
                    ViewGroup rows = recordingDialog.body;
                    if (rows == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("body");
                        throw null;
                    }
                    ArrayList children = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                    kotlin.collections.IntIterator it = range.iterator();
                    while (it.hasNext()) {
                        children.add(rows.getChildAt(it.nextInt()));
                    }
                    ArrayList textViews = new ArrayList();
                    for (Object child : children) {
                        if (child instanceof TextView) {
                            textViews.add(child);
                        }
                    }
                    Object match = null;
                    for (Object candidate : textViews) {
                        CharSequence text = ((TextView) candidate).getText();
                        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                        if (StringsKt.contains(text, label, false)) {
                            match = candidate;
                            break;
                        }
                    }
                    TextView textView = (TextView) match;
                    if (textView != null) {
                        textView.requestFocus();
                    }
                }
                return;
            }
            case 15:
                ((RecordingService) target).stopSelfIfIdle(position);
                return;
            case 16: {
                PersonalRecordingsScreen personalRecordingsScreen = (PersonalRecordingsScreen) target;
                RecyclerView.ViewHolder holder = personalRecordingsScreen.recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 17: {
                RecyclerView.ViewHolder holder = ((ChannelGridView) target).findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 18: {
                CatalogEpisodesModel episodesModel = (CatalogEpisodesModel) target;
                RecyclerView.ViewHolder holder = episodesModel.episodeList.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 19: {
                GuideView2 guideView2 = (GuideView2) target;
                RecyclerView.ViewHolder holder = guideView2.channelList.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            // position is removed from the pending set. Playback starts only when a buffered value
            // is held and the set is now empty. Clearing buffer first keeps later calls from
            // starting it again.
            default: {
                VlcPlayback vlcPlayback = (VlcPlayback) target;
                ReleaseGate counter = vlcPlayback.eventCounter;
                ((LinkedHashSet) counter.pending).remove(position);
                if (((Integer) counter.barrier) != null && ((LinkedHashSet) counter.pending).isEmpty()) {
                    counter.barrier = null;
                    vlcPlayback.startPlayback();
                }
                return;
            }
        }
    }

    /**
     * Same fields as the first constructor, with target first.
     */
    public DispatchRunnable6(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
}
