package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * What the recordings list's rows and buttons act through: the personal controller that opened it (owner) and the
 * holder of its page loader (holder.value, a PagedLoader set once the loader exists). The toolbar's refresh, next
 * and settings buttons run ActionTask2's kinds on it.
 */
public final class Presenter {
    public final PersonalListController owner;
    public final Wrapper holder;

    public Presenter(PersonalListController owner, Wrapper holder) {
        this.owner = owner;
        this.holder = holder;
    }

    /** A row's long press or "more": the recording's choices. */
    public final void select(TvTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        owner.activity.showRecordingMenu(task);
    }

    /** A row's click: plays the recording's task, as the recording menu's play choice does (ItemAction kind 1). */
    public final void openRecording(TvTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        MainActivity.loadChannel$default(owner.activity, task, false, null, null, 14);
    }

    /** The load-more button: the next page, while nothing loads, more pages exist and a page was reached. */
    public final void next() {
        PagedLoader loader = loader();
        RecordingsState state = loader.state;
        if (!state.loading && state.hasMore && loader.pendingRevision >= 0) {
            loader.startLoad(loader.pendingRevision + 1, true);
        }
    }

    /** The refresh and retry buttons: loads again up to the page reached (none yet counts as page 0). */
    public final void refresh() {
        PagedLoader loader = loader();
        int revision = loader.pendingRevision;
        loader.reset(revision < 0 ? 0 : revision, false);
    }

    /** The page loader in holder; unset, it fails under the name "controller". */
    private PagedLoader loader() {
        Object loader = holder.value;
        if (loader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        return (PagedLoader) loader;
    }

    /** The back button: closes the recordings screen. */
    public final void close() {
        owner.activity.screen.getLayers().closeScreen("personal:recordings");
    }
}
