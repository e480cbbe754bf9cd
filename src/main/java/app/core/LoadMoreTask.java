package app.core;

import java.util.List;

/**
 * Loads one page of a search section from the provider: the scope's source asked for its films
 * or series whose title matches the text (its catalogue request with the search, 40 to a page),
 * run on the controller's worker. The page says whether another follows it.
 */
public final class LoadMoreTask implements ResultTask {
    public final SearchController controller;
    public final SearchQuery scope;
    public final String text;
    public final SearchSection section;
    public final int page;

    public LoadMoreTask(SearchController controller, SearchQuery scope, String text, SearchSection section, int page) {
        this.controller = controller;
        this.scope = scope;
        this.text = text;
        this.section = section;
        this.page = page;
    }

    @Override
    public final Object call() {
        SearchComponents components = controller.repository.source.components;
        ItemType kind = section == SearchSection.MOVIES ? ItemType.MOVIE : ItemType.SERIES;
        CatalogPage result = (CatalogPage) new CatalogTask(new CatalogScope(scope.sourceId, kind), components.catalogue,
                new CatalogRequest(page, "", text, "provider", false), null, false).convert(components.source(scope.sourceId));
        return new SearchPage((List) result.getEntries(), result.getHasNext());
    }
}
