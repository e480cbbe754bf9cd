package app.core;

import java.util.List;

/**
 * Loads more of one search section: the scope's source searched again for the text, keeping up to
 * limit films or series, run on the controller's worker. A full page may have more behind it.
 */
public final class LoadMoreTask implements ResultTask {
    public final SearchController controller;
    public final SearchQuery scope;
    public final String text;
    public final SearchSection section;
    public final int limit;

    public LoadMoreTask(SearchController controller, SearchQuery scope, String text, SearchSection section, int limit) {
        this.controller = controller;
        this.scope = scope;
        this.text = text;
        this.section = section;
        this.limit = limit;
    }

    @Override
    public final Object call() {
        SearchLimits defaults = SearchRepository.DEFAULT_OPTIONS;
        SearchLimits limits = new SearchLimits(defaults.maxChannels, defaults.maxProgrammes, limit);
        SearchResult result = controller.repository.source.search(scope.scope, text, Audience2.VIEWER, limits);
        List items = section == SearchSection.MOVIES ? result.films : result.series;
        return new SearchPage(items, items.size() >= limit);
    }
}
