package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Ranks names against a query as AppInitializer.rank does, keeping each item's rank: 0 for the
 * name itself, 1 when it starts with the query, 2 when a word does, 3 for any other match.
 */
public final class NameMatcher {
    private NameMatcher() {
    }

    /** Pairs of (rank, item) for the matching items, best rank first, ties in their order. */
    public static List rank(String query, List items, Function1 selector) {
        String wanted = AppInitializer.normalize(query);
        ArrayList ranked = new ArrayList();
        for (Object item : AppInitializer.rank(query, items, selector)) {
            Object selected = selector.invoke(item);
            String text = AppInitializer.normalize(selected == null ? "" : selected.toString());
            int tier = text.equals(wanted) ? 0 : text.startsWith(wanted) ? 1 : (" " + text).contains(" " + wanted) ? 2 : 3;
            ranked.add(new Pair(tier, item));
        }
        return ranked;
    }
}
