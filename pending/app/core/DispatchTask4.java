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

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one deferred action chosen by kind; first, second and index mean something different for
 * each kind, and each case casts them to the types it expects.
 */
public final class DispatchTask4 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int index;

    /**
     * All three constructors store the same four fields and differ only in argument order; the
     * last int is always the kind.
     */
    public DispatchTask4(Object o1, Object o2, int i, int i2) {
        this(i, o1, o2, i2);
    }

    public DispatchTask4(int i, Object obj, Object obj2, int i2) {
        this.kind = i2;
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    public DispatchTask4(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.first = obj;
        this.index = i;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj2 = null;
        int i2 = -1;
        switch (i) {
            case 0:
                CatalogScreen catalogScreen = (CatalogScreen) this.first;
                int i4 = this.index;
                CatalogAnchor catalogAnchor = (CatalogAnchor) this.second;
                // Row height comes from the first visible child, so an empty grid gives 0 and only
                // the vertical spacing counts.
                View childAt = catalogScreen.gridView.getChildAt(0);
                int height = childAt != null ? childAt.getHeight() : 0;
                int verticalSpacing = catalogScreen.gridView.getVerticalSpacing() + height;
                // This is the number of whole rows between the anchor and the target. For example,
                // target 12, anchor 4 and 4 columns give 2 rows. With 100 px rows and 8 px spacing
                // that is 216 px, plus the anchor offset. A target above the anchor clamps to 0.
                int iColumnCount = (i4 - catalogAnchor.position) / catalogScreen.columnCount();
                if (iColumnCount < 0) {
                    iColumnCount = 0;
                }
                catalogScreen.restoreScroll(i4, (verticalSpacing * iColumnCount) + catalogAnchor.offsetPx, true);
                break;
            case 1:
                int i5 = this.index;
                PlaybackController2 playbackController2 = (PlaybackController2) this.first;
                RequestHandle requestHandle = (RequestHandle) this.second;
                // This is stale unless no retry happened since posting and the engine state is
                // still this same handle.
                if (i5 == playbackController2.retries && playbackController2.engineState == requestHandle) {
                    playbackController2.stateMachine.moveTo(LiveOpenedState.INSTANCE);
                }
                break;
            case 2:
                int i7 = this.index;
                PlaybackController2 playbackController22 = (PlaybackController2) this.first;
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
            case 4:
                ActivityResultRegistry activityResultRegistry = (ActivityResultRegistry) this.first;
                int index = this.index;
                Serializable serializable = (Serializable) ((TypedHolder) this.second).value;
                // A request code with no registered key is dropped.
                String str = (String) activityResultRegistry.rcToKey.get(index);
                if (str != null) {
                    SourceBinding sourceBinding = (SourceBinding) activityResultRegistry.keyToCallback.get(str);
                    // With a callback, the result is delivered only if the key was still marked
                    // launched; otherwise it is dropped. Without a callback it is parked in
                    // parsedPendingResults for later.
                    if ((sourceBinding != null ? sourceBinding.pager : obj2) != null) {
                        Consumer3 consumer3 = sourceBinding.pager;
                        if (activityResultRegistry.launchedKeys.remove(str)) {
                            consumer3.accept4(serializable);
                            break;
                        }
                    } else {
                        activityResultRegistry.pendingResults.remove(str);
                        activityResultRegistry.parsedPendingResults.put(str, serializable);
                        break;
                    }
                }
                break;
            case 5:
                ActivityResultRegistry activityResultRegistry2 = (ActivityResultRegistry) this.first;
                // Reports a failed IntentSender launch as result code 0 (canceled), carrying the
                // exception as an extra.
                activityResultRegistry2.dispatchResult(this.index, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.second));
                break;
            case 6:
                SignalTarget signalTarget = (SignalTarget) this.first;
                int i9 = this.index;
                Object obj3 = this.second;
                signalTarget.listener.dispatch(i9, obj3);
                break;
            case 7:
                DrmEventListener drmEventListener = (DrmEventListener) this.first;
                Object obj4 = this.second;
                int i10 = this.index;
                ((SessionCallback3) obj4).onProgress(drmEventListener.sessionId, drmEventListener.playbackPosition, i10);
                break;
            case 8:
                CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) this.first;
                int i11 = this.index;
                ValueCallback valueCallback = (ValueCallback) this.second;
                // The CopyOnWriteArraySet iterator walks a snapshot, so listeners added or removed
                // during callbacks do not change this pass. Entries marked removed are skipped.
                Iterator it2 = copyOnWriteArraySet.iterator();
                while (it2.hasNext()) {
                    ListenerEntry listenerEntry = (ListenerEntry) it2.next();
                    if (!listenerEntry.removed) {
                        // An index of -1 means there is nothing to add to the sink.
                        if (i11 != -1) {
                            listenerEntry.sink.add(i11);
                        }
                        listenerEntry.notified = true;
                        valueCallback.accept2(listenerEntry.value);
                    }
                }
                break;
            case 9:
                RendererBinding rendererBinding = (RendererBinding) this.first;
                Pair pair = (Pair) this.second;
                int i12 = this.index;
                ((Transport2) rendererBinding.owner.transport).report((Integer) pair.first, (PlaybackPosition) pair.second, i12);
                break;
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
        }
    }
}
