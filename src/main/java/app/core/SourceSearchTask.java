package app.core;

import kotlin.Unit;

/**
 * One source's search within a search over all sources: the guide search's own cancellation
 * checkpoint runs together with the shared deadline between its stages.
 */
public final class SourceSearchTask {
    public final EpgSearch search;
    public final String query;
    public final RequestAudience audience;
    public final SearchLimits limits;
    public final long startTime;
    public final Deadline deadline;

    public SourceSearchTask(EpgSearch search, String query, RequestAudience audience, SearchLimits limits, long startTime, Deadline deadline) {
        this.search = search;
        this.query = query;
        this.audience = audience;
        this.limits = limits;
        this.startTime = startTime;
        this.deadline = deadline;
    }

    public final SearchResult invoke(Config source) {
        ResultTask checkpoint = new ActionTask2(0, search, EpgSearch.class, "checkActive", "checkActive()V", 0, 0, 11);
        ResultTask checkActive = () -> {
            checkpoint.call();
            deadline.call();
            return Unit.INSTANCE;
        };
        return search.runSearch(source, query, audience, limits, startTime, checkActive);
    }
}
