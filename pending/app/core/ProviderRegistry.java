package app.core;

import java.util.List;

public abstract class ProviderRegistry {
    /**
     * Fixed list in this order: WatchlistFilter, then HistoryKey.
     */
    public static final List providers = ListUtils2.listOf(new MediaFrame[]{WatchlistFilter.instance, HistoryKey.INSTANCE});
}
