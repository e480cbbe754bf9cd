/*
 * Turns a library change into work on one of two receivers, chosen by kind. Kind 0 forwards the
 * whole change to a caption session as one posted task. Kind 1 splits the change for the main
 * activity. List changes, catalog or film events, unloaded or restored sources and the locked
 * state each lead to their own task. These tasks are posted to the activity's UI handler, except
 * that the lock task runs at once when the call is already on the main thread.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.os.Handler;
import android.os.Looper;

import bg.orbit.tv.MainActivity;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChangeNotifier implements ChangeListener {
    /**
     * Selects the branch of onChange and so the type that target is cast to: 0 needs a
     * CaptionSession, 1 a MainActivity; any other value makes onChange return without doing
     * anything.
     */
    public final int kind;
    public final Object target;

    public ChangeNotifier(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // app.core.ChangeListener
    public final void onChange(LibraryChange change) {
        Intrinsics.checkNotNullParameter(change, "change");
        switch (this.kind) {
            case 0: {
                CaptionSession captionSession = (CaptionSession) this.target;
                captionSession.post(new DispatchTask6(4, captionSession, change));
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.target;
                Handler screen = mainActivity.uiHandler;
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                List<EventMarker> changes = change.details;
                // One task covers keys, renames and forgets together, so it is posted once per
                // change however many of the three lists are filled.
                if (!change.keys.isEmpty() || !change.renamed.isEmpty() || !change.forgotten.isEmpty()) {
                    screen.post(new DispatchTask10(15, mainActivity, change));
                }
                if (!changes.isEmpty()) {
                    // Breaking at the first catalog or film event posts one refresh per change,
                    // even when both events are present.
                    for (EventMarker event : changes) {
                        if (Intrinsics.areEqual(event, CatalogChangedEvent.INSTANCE) || Intrinsics.areEqual(event, FilmsChangedEvent.INSTANCE)) {
                            screen.post(new MainActivityTask2(1, mainActivity));
                            break;
                        }
                    }
                }
                for (EventMarker event : changes) {
                    // A source saved elsewhere (the web panel, the agent) or restored from a backup that
                    // was never loaded and has no failed load gets its channels, unless a load runs already.
                    if (event instanceof SourceFlag && !((SourceFlag) event).loaded || event instanceof RestoredState && ((RestoredState) event).playlists) {
                        // The posted check reads the busy flag and the source list when the
                        // handler runs it, not when the change arrived.
                        screen.post(() -> {
                            boolean busy = mainActivity.downloadState.inProgress;
                            for (Object item : mainActivity.getOptionsStore().getDatabase().getAllSources()) {
                                SourceSummary summary = (SourceSummary) item;
                                // A RestoredState matches every source and a SourceFlag only the
                                // source with its id; the || keeps the SourceFlag cast from
                                // running for a RestoredState.
                                if ((event instanceof RestoredState || summary.config.getId().equals(((SourceFlag) event).sourceId)) && summary.updatedAt == 0
                                        && (summary.error == null || summary.error.isEmpty()) && !busy) {
                                    mainActivity.loadSource(summary.config.getId());
                                }
                            }
                        });
                    }
                }
                if (changes.contains(LockedState.INSTANCE)) {
                    MainActionTask task = new MainActionTask(27, mainActivity);
                    // On the main thread the lock task runs immediately; from any other thread it
                    // is wrapped and posted to the UI handler.
                    if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        task.call();
                    } else {
                        screen.post(new DelayedTask2(3, task));
                    }
                }
                return;
            }
            // The other kinds (a refresh scheduler's licence changes), which no code creates, are kept
            // in ChangeNotifierUnreached.
        }
    }
}
