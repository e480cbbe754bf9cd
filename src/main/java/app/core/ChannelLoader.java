/*
 * Builds an id-to-StreamAccount map from the configs the source supplies and caches it in
 * cachedResult together with a set of ids to keep. A version counter is read and changed only
 * under this object's lock, which lets refresh make any load already in flight drop its result.
 * refresh then reloads only when something was cached; on failure it clears the cache and passes
 * the error to onError.
 */
package app.core;

import kotlin.Pair;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

/**
 * Builds the channel map from the configured sources and caches it together
 * with the set of ids that are kept alongside it.
 */
public final class ChannelLoader {
    public final SupplierTask source;
    public final Converter onError;
    public volatile Pair cachedResult;
    public int version;

    public ChannelLoader(SupplierTask source) {
        LambdaMapper errorHandler = new LambdaMapper(23);
        this.source = source;
        this.onError = errorHandler;
    }

    /** refresh, under the name the source migration calls it: drops what is cached and loads again. */
    public final void invalidate() {
        refresh();
    }

    public final void refresh() {
        boolean hadChannels;
        synchronized (this) {
            // Bumping the version makes a load that is still in flight discard its result.
            version++;
            hadChannels = cachedResult != null;
        }
        // With nothing cached there is nothing to bring up to date, so no load runs.
        if (!hadChannels) return;
        try{
            loadChannels(null);
        } catch (Exception ex) {
            synchronized (this) { cachedResult = null; }
            onError.convert(ex);
        }
    }

    public final LinkedHashMap loadChannels(String overrideSourceId) {
        int startVer;
        // The version is sampled before the source is called; a refresh that runs meanwhile
        // changes it, and then this result is not cached.
        synchronized (this) { startVer = version; }
        Iterable configs = (Iterable) source.call();

        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(configs, 10));
        // Capacity comes from the config count (10 when the count is unknown) and is never below
        // 16.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);

        for (Object obj : configs) {
            Config config = (Config) obj;
            String id = config.getId();
            // STALKER configs get an exclusive account option, and all other kinds get a
            // non-exclusive one.
            linkedHashMap.put(id, new StreamAccount(SourceKeys.keyFor(config), config.getKind() == ServerType.STALKER ? ExclusiveOption.EXCLUSIVE : NonExclusiveOption.NON_EXCLUSIVE));
        }
        synchronized (this) {
            if (version == startVer) {
                Set retain;
                if (overrideSourceId == null) {
                    retain = EmptySet.INSTANCE;
                } else {
                    Pair cr = cachedResult;
                    Set prevLiveIds = cr != null ? ((Set) cr.getSecond()) : null;
                    if (prevLiveIds == null) prevLiveIds = EmptySet.INSTANCE;
                    // Ids from the previous cache and from this load are kept together; with no
                    // override the kept set is empty.
                    retain = CollectionsKt.union(prevLiveIds, linkedHashMap.keySet());
                }
                // The override id is added only when this load lacks it: previous {a}, loaded {b,
                // c} and override d give {a, b, c, d}, while override b gives {a, b, c}.
                cachedResult = new Pair(linkedHashMap, SetsKt.plus(retain, CollectionsKt.listOfNotNull(overrideSourceId != null && !linkedHashMap.containsKey(overrideSourceId) ? overrideSourceId : null)));
            }
        }
        return linkedHashMap;
    }
}
