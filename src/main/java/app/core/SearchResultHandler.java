package app.core;

import kotlin.Unit;

/**
 * Puts a finished search into the controller's state: its results, no longer loading or failed,
 * and no pages loaded beyond the first. The query stays as it was.
 */
public final class SearchResultHandler implements Converter {
    public final SearchController controller;
    public final int kind;

    public SearchResultHandler(SearchController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object result) {
        controller.state = SearchState.copy(controller.state, null, (SearchResult) result, false, false, EmptyReadOnlyMap.EMPTY, 2);
        return Unit.INSTANCE;
    }
}
