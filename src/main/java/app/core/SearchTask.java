package app.core;

/**
 * One search of the search screen, run on the controller's worker: the scope's source searched
 * for the text. Kind 0 is a new search, kind 1 the same search again in another scope.
 */
public final class SearchTask implements ResultTask {
    public final SearchController controller;
    public final SearchQuery scope;
    public final String text;
    public final int kind;

    public SearchTask(SearchController controller, SearchQuery scope, String text, int kind) {
        this.controller = controller;
        this.scope = scope;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return controller.repository.search(scope, text);
    }
}
