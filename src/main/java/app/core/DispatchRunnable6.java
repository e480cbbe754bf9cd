/*
 * Runnable that carries one int and one target object and, when run, switches on kind to perform
 * one deferred UI or playback action. Most kinds treat the int as an adapter position: they look
 * up that row's view holder in a RecyclerView and focus its item view only if the row is currently
 * bound. Other kinds use the int as a vertical scroll offset, an audio focus change, an argument
 * to a service call, or a key removed from a pending set. Each case casts target without checking,
 * so every kind must be paired with a target of the matching class.
 */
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

public final class DispatchRunnable6 implements Runnable {
    public final int kind;
    public final int position;
    public final Object target;

    /**
     * Both constructors fill the same three fields. They differ only in argument order, so either
     * may be used.
     */
    public DispatchRunnable6(int position, Object target, int kind) {
        this.kind = kind;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void run() {
        // An unlisted kind falls to the default branch and casts target to VlcPlayback, so a
        // mismatched kind throws ClassCastException.
        switch (kind) {
            // Kinds 1, 2, 4 and 7, which no code creates, are kept in DispatchRunnable6Unreached.
            case 0:
                ((AudioFocusForwarder) target).listener.onAudioFocusChange(position);
                return;
            case 3: {
                ChannelPanel channelPanel = (ChannelPanel) target;
                // Returns null when the row is not laid out, for example when it is scrolled off
                // screen. In that case no view gets focus.
                RecyclerView.ViewHolder holder = channelPanel.recycler.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                // Runs whether or not focus moved, so the visible range is reported even when the
                // row was not bound.
                channelPanel.reportVisibleRange();
                return;
            }
            case 5:
                AdjacentPageGridView.performAutoScroll(position, (AdjacentPageGridView) target);
                return;
            case 6:
                ((PlaybackController) target).onAudioFocusChange(position);
                return;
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
                // rowList is a Kotlin lateinit property. Running this before it is assigned throws
                // UninitializedPropertyAccessException naming "list".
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
                // Unlike the other focus cases, this one falls back to focusing the days view
                // itself when the row is not bound, so focus still lands in the list.
                RecyclerView.ViewHolder holder = daysView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                        return;
                    }
                }
                daysView.requestFocus();
                return;
            }
            case 14: {
                RecordingDialog recordingDialog = (RecordingDialog) target;
                // Only the "main" mode searches for a row. In any other mode the runnable does
                // nothing.
                if (Intrinsics.areEqual(recordingDialog.mode, "main")) {
                    String label = recordingDialog.formatString(position);
                    ViewGroup body = recordingDialog.body;
                    if (body == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("body");
                        throw null;
                    }
                    // This is the half-open range 0 until the child count, so a body with 3
                    // children yields indices 0, 1 and 2.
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
                        // Children that are not TextViews, such as nested layouts, are skipped and
                        // can never receive focus here.
                        if (child instanceof TextView) {
                            textViews.add(child);
                        }
                    }
                    Object match = null;
                    for (Object candidate : textViews) {
                        CharSequence text = ((TextView) candidate).getText();
                        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                        // This is a case-sensitive substring test, and the first TextView in child
                        // order wins. If the label is "Record" and the rows read "Stop" and
                        // "Record now", focus goes to "Record now".
                        if (StringsKt.contains(text, label, false)) {
                            match = candidate;
                            break;
                        }
                    }
                    TextView textView = (TextView) match;
                    // When no row text contains the label, focus is left where it was.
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
                RecyclerView.ViewHolder holder = episodesModel.getEpisodeList().findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 19: {
                TvGuideView tvGuideView = (TvGuideView) target;
                RecyclerView.ViewHolder holder = tvGuideView.channelList.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            // Removes the position, boxed as an Integer, from the pending set. Playback starts
            // once the last pending entry is gone while a barrier is set. With pending {1, 2},
            // running with 1 leaves {2} and nothing happens; running with 2 empties the set and
            // starts playback.
            default: {
                VlcPlayback vlcPlayback = (VlcPlayback) target;
                ReleaseGate counter = vlcPlayback.eventCounter;
                ((LinkedHashSet) counter.pending).remove(position);
                if ((counter.barrier) != null && ((LinkedHashSet) counter.pending).isEmpty()) {
                    // The barrier is cleared before starting, so a later run that finds the set
                    // still empty does not start playback a second time.
                    counter.barrier = null;
                    vlcPlayback.startPlayback();
                }
                return;
            }
        }
    }

    public DispatchRunnable6(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
}
