/*
 * Converter that writes a search result into SearchController.state by replacing the state with a
 * copy built from the current state and the result, then returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ResultUpdater implements Converter {
    public final int variant;
    public final SearchController controller;

    public ResultUpdater(SearchController controller, int i) {
        this.variant = i;
        this.controller = controller;
    }

    @Override
    public final Object convert(Object obj) {
        // Both branches run identical code, so variant does not change the outcome; a null result
        // fails checkNotNullParameter before state is touched.
        switch (this.variant) {
            case 0: {
                SearchResult result = (SearchResult) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                SearchController searchController = this.controller;
                searchController.state = SearchState.copy$default(searchController.state, null, (SearchResult) result, false, false, null, 51);
                return Unit.INSTANCE;
            }
            default: {
                SearchResult result = (SearchResult) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                SearchController searchController = this.controller;
                searchController.state = SearchState.copy$default(searchController.state, null, (SearchResult) result, false, false, null, 51);
                return Unit.INSTANCE;
            }
        }
    }
}
