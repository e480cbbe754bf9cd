/*
 * Runs one of two tasks, chosen by mode. Mode 0 flattens the owner's headers into a map from each
 * key to its first value. Any other mode parses the owner's guide resource. Both read state held
 * by the ChannelsOwner given at construction.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;


public final class MapSupplier implements ResultTask {
    public final ChannelsOwner owner;
    public final int mode;

    public MapSupplier(ChannelsOwner channelsOwner, int ordinal) {
        this.mode = ordinal;
        this.owner = channelsOwner;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                LinkedHashMap result;
                // The LinkedHashMap keeps the sorted key order it is filled in. For example,
                // {b=[x, y], a=[]} becomes {a=, b=x}, because an empty list yields "".
                TreeMap protected_entries = this.owner.headers.asSortedMap();
                result = new LinkedHashMap<>(MapsKt.mapCapacity(protected_entries.size()));
                for (Map.Entry items : (Set<Map.Entry>) protected_entries.entrySet()) {
                    Object key = items.getKey();
                    String first = (String) CollectionsKt.firstOrNull((List) items.getValue());
                    if (first == null) {
                        first = "";
                    }
                    result.put(key, first);
                }
                return result;
            default:
                ChannelsOwner channels_owner = this.owner;
                ResourceHolder guide_resource = channels_owner.guideResource;
                // Fails with an exception here when the owner has no guide resource, before parse
                // is reached.
                Intrinsics.checkNotNull(guide_resource);
                EPGParser source_tuner = guide_resource.getResource();
                return source_tuner.parse();
        }
    }
}
