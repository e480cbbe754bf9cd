/*
 * Holds the two MediaFrame providers, watchlist filter then history key, as one list.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class ProviderRegistry {
    public static final List providers = CollectionsKt.listOf(new MediaFrame[]{WatchlistFilter.instance, HistoryKey.INSTANCE});
}
