package app.core;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * DispatchTask4's kinds that no code in the app creates (no "new DispatchTask4(..., KIND)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; DispatchTask4 keeps the kinds that are created.
 */
final class DispatchTask4Unreached {
    Object first;
    Object second;
    int index;

    final void run(int i) {
        Object obj2 = null;
        int i2 = -1;
        switch (i) {
            default:
                ViewStackNavigator viewStackNavigator = (ViewStackNavigator) this.first;
                int i13 = this.index;
                StackState stackState = (StackState) this.second;
                // Restores view state only if the navigator's generation is unchanged since
                // posting.
                if (viewStackNavigator.generation == i13) {
                    for (Object entry : stackState.entries) {
                        SnapshotEntry stackEntry = (SnapshotEntry) entry;
                        ViewTree pathSet = stackEntry.tree;
                        View view = stackEntry.layer.getView();
                        // Every stacked fragment must still have a view here.
                        Intrinsics.checkNotNullParameter(view, "root");
                        ArrayList arrayList = new ArrayList();
                        for (Object step : pathSet.states) {
                            ScrollSnapshot viewSnapshot = (ScrollSnapshot) step;
                            // Follow the stored child indices down from the root view.
                            Iterator it3 = ((List) viewSnapshot.path).iterator();
                            View viewUpdate = view;
                            while (it3.hasNext()) {
                                int iIntValue = ((Number) it3.next()).intValue();
                                ViewGroup viewGroup = viewUpdate instanceof ViewGroup ? (ViewGroup) viewUpdate : null;
                                // A missing child or a non-group at any level gives null, and that
                                // snapshot is skipped.
                                viewUpdate = viewGroup != null ? viewGroup.getChildAt(iIntValue) : null;
                            }
                            kotlin.Pair pair2 = viewUpdate != null ? new kotlin.Pair(viewSnapshot, viewUpdate) : null;
                            if (pair2 != null) {
                                arrayList.add(pair2);
                            }
                        }
                        Iterator it4 = arrayList.iterator();
                        while (it4.hasNext()) {
                            kotlin.Pair pair22 = (kotlin.Pair) it4.next();
                            ScrollSnapshot viewSnapshot2 = (ScrollSnapshot) pair22.getFirst();
                            View view2 = (View) pair22.getSecond();
                            // Focus is restored before scroll positions. EditText views and views
                            // that are not shown are never given focus here.
                            if (viewSnapshot2.focused && !(view2 instanceof EditText) && view2.isShown()) {
                                view2.requestFocus();
                            }
                        }
                        Iterator it5 = arrayList.iterator();
                        while (it5.hasNext()) {
                            kotlin.Pair pair23 = (kotlin.Pair) it5.next();
                            ScrollSnapshot viewSnapshot3 = (ScrollSnapshot) pair23.getFirst();
                            View view3 = (View) pair23.getSecond();
                            // The restore method depends on the view type. RecyclerView uses its
                            // layout manager state, AbsListView uses selection plus top offset,
                            // and any other view uses plain scrollTo.
                            if (view3 instanceof RecyclerView) {
                                Parcelable parcelable = viewSnapshot3.layoutState;
                                if (parcelable != null) {
                                    RecyclerView.LayoutManager layoutManager = ((RecyclerView) view3).getLayoutManager();
                                    if (layoutManager != null) {
                                        layoutManager.onRestoreInstanceState(parcelable);
                                    }
                                }
                            } else if (view3 instanceof AbsListView) {
                                Number number = viewSnapshot3.firstVisible;
                                if (number != null) {
                                    ((AbsListView) view3).setSelectionFromTop(number.intValue(), viewSnapshot3.top);
                                }
                            } else {
                                view3.scrollTo(viewSnapshot3.scrollX, viewSnapshot3.scrollY);
                            }
                        }
                    }
                    break;
                }
                break;
            case 3:
                int i8 = this.index;
                ProgrammeGuideView programmeGuideView = (ProgrammeGuideView) this.first;
                List<? extends Object> list = (List) this.second;
                // The loaded version is recorded only when the posted version is still current.
                // The rest of this case runs either way.
                if (i8 == programmeGuideView.listVersion) {
                    programmeGuideView.loadedVersion = i8;
                }
                GuideState guideState = programmeGuideView.guideState;
                ProgrammeBrowserState programmeBrowserState = guideState != null ? guideState.dayState : null;
                // Scrolling happens only when the posted list matches both the last rows shown and
                // the state's current rows. A superseded list is not applied.
                if (Intrinsics.areEqual(programmeGuideView.lastRows, list)
                        && Intrinsics.areEqual(programmeBrowserState != null ? (List) ((LazyValue2) programmeBrowserState.rows.state).getValue() : obj2, list)) {
                    if (!list.isEmpty()) {
                        GuideQuery guideQuery = programmeGuideView.previousChannel;
                        // Centre the row when the channel changed and no anchor is kept.
                        boolean z = !Intrinsics.areEqual(guideQuery, programmeBrowserState.query) && programmeBrowserState.anchor.key == null;
                        programmeGuideView.previousChannel = programmeBrowserState.query;
                        int position = 0;
                        // Finds the row whose key matches the anchor key, or the selected key when
                        // there is no anchor. With no match the index stays -1 and then clamps to
                        // the first row.
                        for (Object row : list) {
                            if (row instanceof ProgrammeItem) {
                                ProgrammeKey key = ((ProgrammeItem) row).key;
                                ProgrammeKey target = programmeBrowserState.anchor.key;
                                if (target == null) {
                                    target = programmeBrowserState.selected;
                                }
                                if (key.equals(target)) {
                                    i2 = position;
                                    break;
                                }
                            }
                            position++;
                        }
                        if (i2 < 0) {
                            i2 = 0;
                        }
                        int height2;
                        if (z) {
                            // Centres the row. For example, a 600 px view and 100 px rows give
                            // 250. A row taller than the view clamps to 0.
                            height2 = (programmeGuideView.rowsView.getHeight() - programmeGuideView.rowHeight()) / 2;
                            if (height2 < 0) {
                                height2 = 0;
                            }
                        } else {
                            height2 = programmeBrowserState.anchor.offset;
                        }
                        programmeGuideView.rowLayoutManager.b1(i2, height2);
                    }
                    // Focus is requested only while groups are hidden; otherwise the pending
                    // request is dropped.
                    if (programmeGuideView.focusNeeded) {
                        if (!programmeGuideView.groupsVisible) {
                            programmeGuideView.requestRowFocus(false);
                        } else {
                            programmeGuideView.focusNeeded = false;
                        }
                    }
                }
                // This follow-up is always posted, even when nothing was scrolled.
                programmeGuideView.post(new TaskRunnable3(programmeGuideView, 1));
                break;
            // Kind 2 is created only by StreamUpdateCallback, which is itself kept in StreamUpdateCallbackUnreached.
            case 2:
                int i7 = this.index;
                ChannelPlaybackController playbackController22 = (ChannelPlaybackController) this.first;
                SoundGap soundGap = (SoundGap) this.second;
                // Ignored if a retry happened after this was posted.
                if (i7 == playbackController22.retries) {
                    BackgroundTasks backgroundTasks = playbackController22.host;
                    backgroundTasks.getClass();
                    Intrinsics.checkNotNullParameter(soundGap, "gap");
                    SoundGapHolder soundGapHolder = backgroundTasks.activity.gapRouter;
                    if (soundGapHolder != null) {
                        GapSettings gapSettings = soundGapHolder.enabled;
                        MergeResult mergeResult = soundGapHolder.gaps;
                        ExoPlayer exoPlayer = soundGapHolder.player;
                        DialogRef dialogRef = soundGapHolder.dialogA;
                        Handler handler = soundGapHolder.mainHandler;
                        DialogRef dialogRef2 = soundGapHolder.dialogB;
                        if ((Boolean) gapSettings.get()) {
                            long j = soundGap.lengthMs;
                            // Gaps under 40 ms are only logged and never added or reported.
                            if (j < 40L) {
                                FileLogger.info("Playback", "sound gap " + j + " ms in " + soundGap.segment + ": too short to resync for");
                            } else {
                                // Each entry is stamped with the current clock time before the
                                // whole set is reported.
                                mergeResult.entries.add(new GapEntry(soundGap, ((Number) Clocks.now.get()).longValue()));
                                MediaUtils2.reportSoundGaps(handler, exoPlayer, mergeResult, gapSettings, dialogRef, dialogRef2);
                            }
                        }
                    }
                }
                break;
      // (end of moved kinds)
        }
    }
}
