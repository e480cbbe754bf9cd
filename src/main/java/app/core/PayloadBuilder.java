/*
 * Turns catalogue items into ordered key-value maps. It first gets the watch states for all item
 * ids in one catalogue call. It then registers each item with the handle registry to obtain its
 * handle string and builds one map per item. toJson returns the same result as toPayloads.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class PayloadBuilder {
    public final HandleRegistry handles;
    public final CatalogueService catalogue;

    public PayloadBuilder(final HandleRegistry handles, final CatalogueService catalogue) {
        Intrinsics.checkNotNullParameter(handles, "handles");
        Intrinsics.checkNotNullParameter(catalogue, "catalogue");
        this.handles = handles;
        this.catalogue = catalogue;
    }

    public final ArrayList toPayloads(final List list) {
        Intrinsics.checkNotNullParameter(list, "entries");
        // Presizes the list to the input size, defaulting to 10 when the input is not a
        // Collection.
        final ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ids.add(((CatalogItem) iterator.next()).getId());
        }
        // A single batched lookup is made before the loop; any item whose id is missing from the
        // result gets null under "watch".
        final LinkedHashMap watchById = this.catalogue.watchStates(ids);
        final ArrayList payloads = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        // Output order matches input order, one map per item; a repeated item is registered again
        // and produces its own map.
        for (final CatalogItem mediaEntry2 : (List<CatalogItem>) list) {
            final String register = this.handles.register(mediaEntry2);
            // mapOf with several pairs keeps insertion order. The description is cut to its first
            // 2000 characters, and kind is sent as the enum constant's name.
            payloads.add(MapsKt.mapOf(new Pair("handle",     register),
                    new Pair("id",         mediaEntry2.getId()),
                    new Pair("sourceId",   mediaEntry2.getSourceId()),
                    new Pair("title",      mediaEntry2.getTitle()),
                    new Pair("kind",       mediaEntry2.getKind().name()),
                    new Pair("category",   mediaEntry2.getCategory()),
                    new Pair("description",StringsKt.take(mediaEntry2.getDescription(), 2000)),
                    new Pair("year",       mediaEntry2.getYear()),
                    new Pair("rating",     mediaEntry2.getRating()),
                    new Pair("season",     mediaEntry2.getSeason()),
                    new Pair("episode",    mediaEntry2.getEpisode()),
                    new Pair("durationSeconds", mediaEntry2.getDurationSeconds()),
                    new Pair("watch", watchById.get(mediaEntry2.getId()))));
        }
        return payloads;
    }

    /** toPayloads, under the name the agent tool router calls it by. */
    public final ArrayList toJson(final List list) {
        return toPayloads(list);
    }
}
