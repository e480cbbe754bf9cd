package app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Takes each live channel row a Stalker portal lists, with the category being listed (null for
 * the whole list, kind 0; one category, kind 1), and collects it through StalkerProvider.addChannelEntry.
 */
public final class ChannelCollector implements Function2 {
    public final HashSet seen;
    public final HashSet seenCategories;
    public final ArrayList pending;
    public final StalkerProvider provider;
    public final LinkedHashMap categoryNames;
    public final Converter accept;
    public final int kind;

    public ChannelCollector(HashSet seen, HashSet seenCategories, ArrayList pending, StalkerProvider provider, LinkedHashMap categoryNames, Converter accept, int kind) {
        this.seen = seen;
        this.seenCategories = seenCategories;
        this.pending = pending;
        this.provider = provider;
        this.categoryNames = categoryNames;
        this.accept = accept;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item, Object categoryId) {
        StalkerProvider.addChannelEntry(seen, seenCategories, pending, provider, categoryNames, accept, (JsonObject) item, (String) categoryId);
        return Unit.INSTANCE;
    }
}
