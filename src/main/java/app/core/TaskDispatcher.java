/*
 * Runs one of several small jobs, chosen by kind, each of which casts payload to the type it
 * expects. Most jobs do their work and then post this same instance again with a delay, which
 * forms a polling loop. Some loops end when a condition no longer holds, such as a pending link
 * state, a showing dialog, a present layer, a ready player or an unstopped ticker. Kind 8 runs
 * once, kinds 10 and 11 repost every time, and kinds not handled here do nothing. The subtitle job
 * also keeps its smoothing state in the controller's tracker between ticks.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bg.orbit.tv.MainActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import com.google.common.util.concurrent.Futures;

public final class TaskDispatcher implements Runnable {

    /**
     * Picks the branch in dispatchEvent. Only 0, 1, 2, 7, 8, 9, 10, 11 and 13 do anything.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, for example AccountViewController for 0 or
     * SubtitleController for 1, or the cast in that branch throws ClassCastException.
     */
    public Object payload;

    public TaskDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Each branch that repeats posts this, so the same kind and payload are used again on every
     * tick.
     */
    private final void dispatchEvent() {
        switch (this.kind) {
            case 0: {
                // Ticks once per second while the auth manager is in a pending link state. When
                // the state changes the task is not posted again, so the countdown stops.
                if (((AuthManager) ((AccountViewController) this.payload).accountOrHolders).state instanceof PendingLinkState) {
                    AuthState state = ((AuthManager) ((AccountViewController) this.payload).accountOrHolders).state;
                    PendingLinkState linkState = state instanceof PendingLinkState ? (PendingLinkState) state : null;
                    if (linkState != null) {
                        AccountViewController controller = (AccountViewController) this.payload;
                        TextView textView = (TextView) controller.countdownViewOrEventHandler;
                        // The countdown text is skipped when no view is attached, but the tick
                        // keeps running.
                        if (textView != null) {
                            textView.setText(controller.expiryText(linkState));
                        }
                        ((Handler) ((AccountViewController) this.payload).handlerOrPlaybackOrder).postDelayed(this, 1000L);
                    }
                }
                return;
            }

            // Works out which generated subtitle lines to show at the current playback position.
            // It smooths them so they don't flicker, and repeats every 50 ms while active.
            case 1: {
                List empty = EmptyList.INSTANCE;
                SubtitleController playerView = (SubtitleController) this.payload;
                SharedPreferences preferences = playerView.preferences;
                PlayerView host = playerView.view;
                Long position = (Long) playerView.primaryCallback.get();
                // With no intervals and nothing on screen, the controller is reset and nothing is
                // posted again, which ends the loop.
                if (playerView.state.intervals.isEmpty() && ((List) playerView.currentCues).isEmpty()) {
                    playerView.reset();
                } else {
                    List cues;
                    if (position == null) {
                        // A null position shows no lines.
                        cues = empty;
                    } else {
                        // Keeps the shown lines for at least the configured minimum time before switching.
                        EngagementTracker smoother = playerView.tracker;
                        cues = playerView.state.intervalsAt(position);
                        long positionMs = position;
                        // The stored preference is clamped to 0..5000 ms, so the check below
                        // cannot fail. For example, a stored 9000 becomes 5000.
                        long minMs = RangesKt.coerceIn(preferences.getInt("subtitle_ai_min_ms", 2000), 0L, 5000L);
                        if (0L > minMs || minMs >= 5001L) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        long lastPositionMs = smoother.lastEventMs;
                        // A position earlier than the last one means a seek backwards, so all
                        // smoothing state is cleared and lines from later in the stream are not
                        // held.
                        if (lastPositionMs != Long.MIN_VALUE && positionMs < lastPositionMs) {
                            smoother.screenName = empty;
                            smoother.lastResumeMs = empty;
                            smoother.screenStartMs = 0L;
                            smoother.lastEventMs = Long.MIN_VALUE;
                        }
                        smoother.lastEventMs = positionMs;
                        // A zero minimum turns smoothing off, and the lines found at the position
                        // pass through unchanged.
                        if (minMs == 0L) {
                            smoother.screenName = cues;
                            smoother.lastResumeMs = empty;
                        } else {
                            // Text that differs from what is shown, compared by textKey, queues at
                            // most its first two lines as pending.
                            if (!cues.isEmpty() && !StateHolder.textKey(cues).equals(StateHolder.textKey((List) smoother.screenName))) {
                                smoother.lastResumeMs = CollectionsKt.take(cues, 2);
                            }
                            if (!((List) smoother.lastResumeMs).isEmpty()) {
                                Iterator pending = ((List) smoother.lastResumeMs).iterator();
                                if (!pending.hasNext()) {
                                    throw new NoSuchElementException();
                                }
                                long latest = ((GeneratedText) pending.next()).start;
                                while (pending.hasNext()) {
                                    long timeMs = ((GeneratedText) pending.next()).start;
                                    if (latest < timeMs) {
                                        latest = timeMs;
                                    }
                                }
                                // Pending lines expire once minMs has passed since the latest
                                // start among them. With starts 10000 and 10400 and minMs 2000,
                                // they are dropped from position 12400.
                                if (latest + minMs <= positionMs) {
                                    smoother.lastResumeMs = empty;
                                }
                            }
                            // Lines already on screen stay until minMs has passed since they
                            // appeared. After that, pending lines take over and restart the timer.
                            // Failing that, the same text stays shown, and other text is held for
                            // a time that grows with its length and then cleared.
                            if (!((List) smoother.screenName).isEmpty() && positionMs - smoother.screenStartMs < minMs) {
                                cues = (List) smoother.screenName;
                            } else if (!((List) smoother.lastResumeMs).isEmpty()) {
                                cues = (List) smoother.lastResumeMs;
                                smoother.screenName = cues;
                                smoother.lastResumeMs = empty;
                                smoother.screenStartMs = positionMs;
                            } else if (!((List) smoother.screenName).isEmpty()) {
                                if (!cues.isEmpty() && StateHolder.textKey(cues).equals(StateHolder.textKey((List) smoother.screenName))) {
                                    cues = (List) smoother.screenName;
                                } else {
                                    Iterator shown = ((List) smoother.screenName).iterator();
                                    int chars = 0;
                                    while (shown.hasNext()) {
                                        chars += ((GeneratedText) shown.next()).text.length();
                                    }
                                    // Longer lines stay on screen longer, capped at six seconds.
                                    long holdMs = RangesKt.coerceIn((long) chars * 1000 / 17, minMs, 6000L);
                                    if (positionMs - smoother.screenStartMs < holdMs) {
                                        cues = (List) smoother.screenName;
                                    } else {
                                        smoother.screenName = empty;
                                        cues = empty;
                                    }
                                }
                            } else {
                                cues = empty;
                            }
                        }
                    }
                    // Only the text is kept, and comparing it with currentCues decides whether the
                    // views need updating.
                    ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(cues, 10));
                    Iterator iterator = cues.iterator();
                    while (iterator.hasNext()) {
                        list.add(((GeneratedText) iterator.next()).text);
                    }
                    if (!cues.isEmpty()) {
                        Iterator e = cues.iterator();
                        if (!e.hasNext()) {
                            throw new NoSuchElementException();
                        }
                        long c = ((GeneratedText) e.next()).start;
                        while (e.hasNext()) {
                            long c1 = ((GeneratedText) e.next()).start;
                            if (c < c1) {
                                c = c1;
                            }
                        }
                        // pendingTimeMs is the latest start among the shown lines. The hide check
                        // below measures its 2 s grace from this time.
                        playerView.pendingTimeMs = c;
                    }
                    // Views are touched only when the text actually changes, not on every 50 ms
                    // tick.
                    if (!list.equals(playerView.currentCues)) {
                        playerView.currentCues = list;
                        if (!list.isEmpty()) {
                            SubtitleView subtitleView = playerView.subtitleView;
                            if (subtitleView == null) {
                                // Built lazily, not focusable or clickable, and left out of
                                // accessibility. If the overlay is null, the view is still
                                // kept but never attached.
                                subtitleView = new SubtitleView(host.getContext());
                                subtitleView.setFocusable(false);
                                subtitleView.setClickable(false);
                                subtitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                                ViewGroup overlayFrameLayout = host.getOverlayFrameLayout();
                                if (overlayFrameLayout != null) {
                                    overlayFrameLayout.addView(subtitleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                }
                                playerView.subtitleView = subtitleView;
                            }
                            // Preferences are applied again on each change, so style settings take
                            // effect with the next line.
                            MediaUtils.applySubtitlePrefs(subtitleView, preferences, false);
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                            Iterator e2 = list.iterator();
                            while (e2.hasNext()) {
                                String str = (String) e2.next();
                                arrayList.add(new Cue.Builder().setText(str).build());
                            }
                            subtitleView.setCues(arrayList);
                            // On first display, the player's own subtitle view visibility is saved
                            // and that view is made invisible. A non-null visibility marks
                            // that it is currently hidden here.
                            if (playerView.visibility == null) {
                                View defaultView = host.getSubtitleView();
                                playerView.visibility = defaultView != null ? Integer.valueOf(defaultView.getVisibility()) : null;
                                View hiddenView = host.getSubtitleView();
                                if (hiddenView != null) {
                                    hiddenView.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            SubtitleView subtitleView2 = playerView.subtitleView;
                            if (subtitleView2 != null) {
                                // Empty text clears only the custom view here, and the player's
                                // own subtitle view stays hidden.
                                subtitleView2.setCues(empty);
                            }
                        }
                    }
                    // Subtitles are hidden when nothing is shown, no interval covers the position,
                    // and at least 2 s have passed since the last start. A null position counts as
                    // 0. With pendingTimeMs 40000, hiding starts at 42000.
                    if (list.isEmpty() && !playerView.state.hasIntervalAt(position != null ? position.longValue() : 0L) && (position != null ? position.longValue() : 0L) >= playerView.pendingTimeMs + 2000) {
                        playerView.hideSubtitles();
                    }
                    // Polling continues only while the secondary flag is true and either an
                    // interval covers the position or the player's own view is hidden.
                    if ((Boolean) playerView.secondaryCallback.get() && (playerView.state.hasIntervalAt(position != null ? position.longValue() : 0L) || playerView.visibility != null)) {
                        host.postDelayed(this, 50L);
                    }
                }
                return;
            }

            case 2: {
                // Stall watchdog that polls once a second while the ticker is not stopped.
                PlaybackTicker ticker = (PlaybackTicker) this.payload;
                Player player = ticker.player;
                if (!ticker.stopped) {
                    Timeline timeline = player.getCurrentTimeline();
                    Intrinsics.checkNotNullExpressionValue(timeline, "getCurrentTimeline(...)");
                    long currentPosition = player.getCurrentPosition();
                    // With a non-empty timeline, the position is shifted by the current period's
                    // positionInWindowUs converted to milliseconds. An empty timeline uses the raw
                    // position.
                    long safePosition = timeline.isEmpty() ? currentPosition : currentPosition - Util.usToMs(timeline.getPeriod(player.getCurrentPeriodIndex(), ticker.windowIndex, false).positionInWindowUs);
                    // Playback should be advancing: playing, no error or suppression, buffering or ready, and not near the end.
                    boolean shouldReset = false;
                    boolean playing = (Boolean) ticker.enabled.get();
                    // States 2 and 3 are buffering and ready, suppression 0 means none, and the
                    // duration must not be C.TIME_UNSET.
                    if (playing && player.isPlaying() && player.getPlayerError() == null && player.getPlaybackSuppressionReason() == 0 && ArraysKt.asList(new Integer[]{2, 3}).contains(player.getPlaybackState())
                            && player.getDuration() != -9223372036854775807L) {
                        long multiplier = 2;
                        Object manifest = player.getCurrentManifest();
                        HlsManifest holder = manifest instanceof HlsManifest ? (HlsManifest) manifest : null;
                        HlsMediaPlaylist extras = holder != null ? holder.mediaPlaylist : null;
                        // The margin from the end is two HLS target durations, or 2 × 6000 ms
                        // without an HLS manifest. With a 4 s target at position 100000, the
                        // duration must exceed 108000.
                        long duration = extras != null ? extras.targetDurationUs / 1000 : 6000L;
                        if (multiplier * duration + currentPosition < player.getDuration()) {
                            shouldReset = true;
                        }
                    }
                    // Reports a stall once the position has not moved for 15 seconds.
                    ElapsedTimer timer = ticker.timer;
                    if (!shouldReset) {
                        // When playback is not expected to advance, the mark is cleared, so a
                        // later stall must wait the full 15 s again.
                        timer.startMark = null;
                    } else {
                        long now = ((Number) ElapsedRealtimeCallable.INSTANCE.call()).longValue();
                        Long startMark = timer.startMark;
                        // A move of 250 ms or more from the mark restarts the timer, while smaller
                        // drift still counts as stuck.
                        if (startMark == null || Math.abs(safePosition - startMark.longValue()) >= 250L) {
                            timer.startMark = safePosition;
                            timer.totalElapsed = now;
                        }
                        if (now - timer.totalElapsed >= 15000L) {
                            // Clearing the mark means a further report needs another full 15 s
                            // without progress.
                            timer.startMark = null;
                            ticker.callback.call();
                        }
                    }
                    // stopped is read again after the callback, so if it is set now no further
                    // tick is posted.
                    if (!ticker.stopped) {
                        ticker.handler.postDelayed(this, 1000L);
                    }
                }
                return;
            }

            case 7: {
                ChannelGuideView guideView = (ChannelGuideView) this.payload;
                // Controls refresh once a second only while the "controls" layer is present, and
                // removing that layer ends the loop.
                if (guideView.getLayers().contains("controls")) {
                    guideView.refreshControls();
                    guideView.postDelayed(this, 1000L);
                }
                return;
            }

            case 8:
                ((Refreshable) this.payload).refresh();
                return;

            case 9: {
                // Every 15 s while the player is ready, this updates the clock, saves history,
                // syncs progress and flushes usage data. It stops posting once the player is not
                // ready.
                if (((MainActivity) this.payload).isPlayerReady) {
                    ChannelGuideView screen = ((MainActivity) this.payload).screen;
                    if (screen == null) {
                        // An unset screen throws UninitializedPropertyAccessException, so the
                        // throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    screen.updateClock();
                    ((MainActivity) this.payload).saveHistory();
                    MainActivity.syncPlaybackProgress((MainActivity) this.payload);
                    UsageRecorder delivery = AnalyticsTimer.usageDelivery;
                    // Both timing checks read and update the recorder's fields while holding its
                    // monitor.
                    synchronized (delivery) {
                        if (delivery.enabled) {
                            Number lastMs = delivery.lastMs;
                            if (lastMs != null) {
                                long last = lastMs.longValue();
                                ElapsedRealtimeClock clock = ElapsedRealtimeClock.ELAPSED_REALTIME;
                                // A flush happens at most once per 300000 ms (5 minutes) and only
                                // after lastMs has been set, and lastMs then restarts from now.
                                if (((Number) clock.now()).longValue() - last >= 300000L) {
                                    delivery.flush();
                                    delivery.lastMs = (Long) clock.now();
                                }
                            }
                            // Pending data is written out once it has waited 5 minutes since
                            // pendingSince.
                            if (delivery.pending != null && ((Number) ElapsedRealtimeClock.ELAPSED_REALTIME.now()).longValue() - delivery.pendingSince >= 300000L) {
                                delivery.writeOut();
                            }
                        }
                    }
                    View screenView = ((MainActivity) this.payload).screen;
                    if (screenView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    screenView.postDelayed(this, 15000L);
                }
                return;
            }

            case 10: {
                Object lock = FileLogger.lock;
                MultiTask task = (MultiTask) this.payload;
                // Logs a memory description and posts again every 120000 ms (2 minutes) with no
                // stop condition.
                FileLogger.info("Memory", task.describeMemory());
                ((Handler) task.target).postDelayed(this, 120000L);
                return;
            }

            case 11: {
                ProgrammePanel panel = (ProgrammePanel) this.payload;
                // Progress refreshes every 15 s through the scroll view's queue, and it always
                // posts again.
                ProgrammePanel.refreshProgress(panel);
                ((ScrollView) panel.scroll).postDelayed(this, 15000L);
                return;
            }

            case 13: {
                DiagnosticsDialog dialog = (DiagnosticsDialog) this.payload;
                TextView view = dialog.messageView;
                // The message is rebuilt from textSource each second while the dialog is showing,
                // and the loop ends once it is dismissed.
                if (dialog.isShowing()) {
                    view.setText((CharSequence) dialog.textSource.call());
                    view.postDelayed(this, 1000L);
                }
                return;
            }
        }
    }

    @Override
    public final void run() {
        dispatchEvent();
    }
}
