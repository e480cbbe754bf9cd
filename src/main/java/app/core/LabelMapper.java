/*
 * Converter whose behaviour is chosen by a mode fixed at construction, with each mode looking
 * values up in the same linked map. Depending on the mode, it validates channel settings, rewrites
 * a channel's settings, renames ids inside a set, or returns a per-channel comparable key.
 */
package app.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LabelMapper implements Converter {
    public final int mode;
    public final LinkedHashMap labels;

    public LabelMapper(LinkedHashMap map, int i) {
        this.mode = i;
        this.labels = map;
    }

    @Override // app.core.Converter
    public final Object convert(Object obj) {
        LinkedHashMap linkedHashMap = this.labels;
        switch (this.mode) {
            case 0:
                app.core.ChannelSettings channelSettings = (app.core.ChannelSettings) obj;
                Intrinsics.checkNotNullParameter(channelSettings, "current");
                // getValue throws NoSuchElementException when the id has no entry. The stored
                // triple's second value must equal the current settings; otherwise the change is
                // refused, keyed by the channel id, with a stale_channel cause.
                Triple2 triple2 = (Triple2) MapsKt.getValue(linkedHashMap, channelSettings.getId());
                if (channelSettings.equals(triple2.second)) {
                    return triple2.third;
                }
                throw new RefusedChangesException(MapsKt.mapOf(new Pair(channelSettings.getId(), new IllegalStateException("stale_channel"))));
            case 1:
                app.core.ChannelSettings channelSettings2 = (app.core.ChannelSettings) obj;
                Intrinsics.checkNotNullParameter(channelSettings2, "it");
                String id = channelSettings2.getId();
                // Returns a copy whose third argument is the number mapped to this channel's id;
                // the settings passed in are not modified.
                return app.core.ChannelSettings.copy$default(channelSettings2, null, false, ((Number) MapsKt.getValue(linkedHashMap, id)).intValue(), null, 0, false, null, null, 503);
            case 2:
                Set set = (Set) obj;
                Intrinsics.checkNotNullParameter(set, "ids");
                // Takes a snapshot before the set is cleared below, since iterating the set itself
                // would see it emptied.
                Iterable copy = CollectionsKt.toList(set);
                Collection linkedHashSet = new LinkedHashSet();
                // Each id is replaced by its mapped value when one exists and kept otherwise. The
                // linked set keeps first-seen order and merges collisions: {a, b} with a→b becomes
                // {b}.
                for (String str : (Iterable<String>) copy) {
                    Intrinsics.checkNotNullParameter(str, "id");
                    String str2 = (String) linkedHashMap.get(str);
                    if (str2 != null) {
                        str = str2;
                    }
                    linkedHashSet.add(str);
                }
                set.clear();
                set.addAll(linkedHashSet);
                return Unit.INSTANCE;
            default:
                app.core.ChannelHolder channelHolder = (app.core.ChannelHolder) obj;
                Intrinsics.checkNotNullParameter(channelHolder, "it");
                // The key is looked up by the channel's source id, and getValue throws when that
                // source has no entry.
                return (Comparable) MapsKt.getValue(linkedHashMap, channelHolder.channel.getSourceId());
        }
    }
}
