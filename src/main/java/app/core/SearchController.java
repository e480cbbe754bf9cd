/*
 * Runs text searches and paged loads on one background thread and reports each new SearchState to
 * a listener. search and searchInScope trim the query, cancel pending work, publish state at once
 * and then schedule a SearchTask. loadMore asks for more rows of one section of the current query.
 * state and pendingRequest are shared between these calls, and once close has run every entry
 * point returns without doing anything.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.Pair;
import kotlin.text.StringsKt;

public final class SearchController implements AutoCloseable {
    public boolean closed = false;
    public final ActionHandler2 listener;
    /**
     * Holds the section and limit of the latest loadMore. A new search and close both clear it.
     */
    public Pair pendingRequest;
    public final SearchRepository repository;
    public SearchState state;
    public final PendingTask executor;

    public SearchController(SearchRepository repository, ActionHandler2 listener, PostingExecutor postingExecutor) {
        // A single-thread executor, so scheduled tasks run one at a time.
        ExecutorService service = Executors.newSingleThreadExecutor();
        this.repository = repository;
        this.listener = listener;
        this.state = new SearchState(null, null, false, 63);
        this.executor = new PendingTask(service, postingExecutor);
    }

    public final void search(SearchQuery scope, String query) {
        if (this.closed) {
            return;
        }
        // For example, an input of "  cats  " becomes "cats", and longer input is cut to 200
        // characters.
        String trimmed = StringsKt.take(StringsKt.trim(query).toString(), 200);
        this.pendingRequest = null;
        this.executor.cancelPending();
        // A blank normalized query is not searched.
        boolean searchable = false;
        // With a null scope the new state is published as not searchable and no task is scheduled.
        if (scope != null) {
            String normalized = AppInitializer.normalize(trimmed);
            if (normalized.length() <= 0) {
                normalized = null;
            }
            searchable = normalized != null;
        }
        this.state = new SearchState(scope, trimmed, searchable, 52);
        this.listener.convert(this.state);
        if (scope != null) {
            String normalized = AppInitializer.normalize(trimmed);
            if (normalized.length() <= 0) {
                normalized = null;
            }
            if (normalized != null) {
                runAsync(new SearchTask(this, scope, trimmed, 0), new SearchResultHandler(this, 0));
            }
        }
    }

    /**
     * The two checks below throw IllegalArgumentException only when the current query normalizes
     * to something non-empty. Sections other than MOVIES and SHOWS are rejected, and limit must be
     * in 1..12500: 12500 passes, 12501 throws. When the scope is null or does not support paging,
     * nothing more happens.
     */
    public final void loadMore(SearchSection section, int limit) {
        if (this.closed) {
            return;
        }
        String query = this.state.query;
        String normalized = AppInitializer.normalize(query);
        if (normalized.length() <= 0) {
            normalized = null;
        }
        if (normalized != null) {
            if (section != SearchSection.MOVIES && section != SearchSection.SHOWS) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (1 > limit || limit >= 12501) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            SearchState searchState = this.state;
            SearchQuery searchQuery = searchState.scope;
            if (searchQuery != null && searchQuery.supportsPaging) {
                String str = searchState.query;
                this.executor.cancelPending();
                this.pendingRequest = new Pair(section, Integer.valueOf(limit));
                this.state = SearchState.copy(this.state, null, null, true, false, null, 39);
                this.listener.convert(this.state);
                runAsync(new LoadMoreTask(this, searchQuery, str, section, limit), new ResultHandler3(section, this, limit, 5));
            }
        }
    }

    /**
     * Wraps the task in a TaskCallable and the result converter in an ActionHandler2 bound to this
     * controller, then hands both to the executor.
     */
    public final void runAsync(ResultTask resultTask, Converter converter) {
        TaskCallable callable = new TaskCallable(4, resultTask);
        ActionHandler2 actionHandler2 = new ActionHandler2(7, converter, this);
        this.executor.schedule(callable, actionHandler2);
    }

    /**
     * Like search, but the scope is not checked for null, and the task and result handler are
     * built with variant 1 instead of 0.
     */
    public final void searchInScope(SearchQuery scope, String query) {
        if (this.closed) {
            return;
        }
        String trimmed = StringsKt.take(StringsKt.trim(query).toString(), 200);
        this.pendingRequest = null;
        this.executor.cancelPending();
        String normalized = AppInitializer.normalize(trimmed);
        if (normalized.length() <= 0) {
            normalized = null;
        }
        this.state = new SearchState(scope, trimmed, normalized != null, 52);
        this.listener.convert(this.state);
        String normalizedAgain = AppInitializer.normalize(trimmed);
        if (normalizedAgain.length() <= 0) {
            normalizedAgain = null;
        }
        if (normalizedAgain != null) {
            runAsync(new SearchTask(this, scope, trimmed, 1), new SearchResultHandler(this, 1));
        }
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        this.closed = true;
        this.pendingRequest = null;
        this.executor.close();
    }
}
