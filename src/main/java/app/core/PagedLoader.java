/*
 * Loads pages of recordings and keeps a RecordingsState that it publishes to a LayerUpdater. reset
 * and startLoad each cancel pending work, publish a loading state and then schedule a
 * PageCollector on the PendingTask along with a completion action that handles its result.
 * buildPage runs the page query for a revision and builds a map from source id to name that covers
 * only the sources the page uses. A failure publishes a failed state and shows a message on the
 * owning activity's screen. After close, reset and startLoad do nothing.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class PagedLoader implements AutoCloseable {
    public final RecordingsSource store;
    public final LayerUpdater stateSink;
    public final PendingTask serialExecutor;
    public int pendingRevision;
    public boolean closed;
    /**
     * Current state; each change made by onLoadFailed, reset and startLoad is also passed to
     * stateSink.update.
     */
    public RecordingsState state;

    /**
     * Creates its own single-thread executor for callbacks and gives the PendingTask both it and
     * the request executor.
     */
    public PagedLoader(RecordingsSource store, Executor requestExecutor, LayerUpdater stateSink) {
        ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
        this.store = store;
        this.stateSink = stateSink;
        this.state = new RecordingsState(null, null, false, false, 31);
        this.serialExecutor = new PendingTask(callbackExecutor, requestExecutor);
        this.pendingRevision = -1;
    }

    public final void onLoadFailed(Throwable e) {
        // The failed state is stored and published before the error is shown, so the sink already
        // holds the failure when the message appears.
        RecordingsState failed = this.state = RecordingsState.copyWith(this.state, false, true, 11);
        var sink = this.stateSink;
        sink.update(failed);
        MainActivity activity = sink.owner.host.activity;
        var screen = activity.screen;
        screen.showError(ErrorMessages.describe(activity, e));
    }

    /** The same as onLoadFailed: the page callback's name for it. */
    public final void reportError(Throwable e) {
        onLoadFailed(e);
    }

    /**
     * Returns at once after close. With replaceItems true the state starts fresh; with false the
     * current state is copied with new flags.
     */
    public final void reset(final int revision, final boolean replaceItems) {
        if (this.closed) {
            return;
        }
        // Pending work is cancelled before the new loading state is published and a new collector
        // is scheduled.
        this.serialExecutor.cancelPending();
        this.state = replaceItems ? new RecordingsState(null, null, true, false, 27) : RecordingsState.copyWith(this.state, true, false, 11);
        this.stateSink.update(this.state);
        this.serialExecutor.schedule(new PageCollector(revision, this), new ActionDispatcher4(19, this));
    }

    public final void startLoad(final int revision, final boolean replaceItems) {
        if (this.closed) return;
        this.serialExecutor.cancelPending();
        // With replaceItems true, the current items, map and refreshing flag carry over. With
        // false, they start empty and refreshing is false. PageAppender receives the same items
        // and map.
        var items = replaceItems ? this.state.items : EmptyList.INSTANCE;
        var map = replaceItems ? this.state.map : EmptyReadOnlyMap.EMPTY;
        var refreshing = replaceItems ? this.state.refreshing : false;
        this.state = new RecordingsState(items, map, true, refreshing, 16);
        this.stateSink.update(this.state);
        this.serialExecutor.schedule(new PageCollector(this, revision), new PageAppender(this, replaceItems, items, map));
    }

    public final RecordingsPage buildPage(final int revision) {
        var store = this.store;
        // A negative revision throws IllegalArgumentException before any query runs.
        if (!(revision >= 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Passes the revision and 40 to compareRequests, then reads the tasks and the hasMore flag
        // from the returned TaskPage.
        var result = (TaskPage) store.comparator.compareRequests(revision, 40);
        var tasks = result.items;
        var hasMore = result.hasMore;
        // Collects the distinct source ids of the channels of this page's tasks.
        HashSet set = new HashSet<>();
        for (Object task : tasks) {
            set.add(((TvTask) task).getChannel().getSourceId());
        }
        // Takes the config of every known source, in the order getAllSources returns them.
        List<SourceSummary> allSources = store.database.getAllSources();
        ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(allSources, 10));
        ListIterator it = allSources.listIterator(0);
        while (true) {
            var iterator = it;
            if (!iterator.hasNext()) break;
            items.add(((SourceSummary) iterator.next()).config);
        }
        // Keeps only the configs whose id appears in this page's tasks, so the map names only the
        // sources in use.
        ArrayList list = new ArrayList();
        for (Object element : items) {
            if (set.contains(((Config) element).getId())) {
                list.add(element);
            }
        }
        // Sizes the map from the filtered count, with a floor of 16. Iteration order follows
        // getAllSources. A duplicate id keeps its first position but takes the last name.
        var tableCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
        var map = new LinkedHashMap(tableCapacity < 16 ? 16 : tableCapacity);
        for (Object item : list) {
            var source = (Config) item;
            map.put(source.getId(), source.getName());
        }
        return new RecordingsPage(tasks, map, revision, hasMore);
    }

    @Override
    public final void close() {
        // Safe to call more than once: the second call returns at once and the executor is closed
        // only once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.serialExecutor.close();
    }
}
