package app.core;

import java.util.ArrayList;

/**
 * One page of a Stalker portal's VOD listing read for series: the raw answer, every entry on the
 * page, the series among them, and whether the portal has a next page.
 */
public final class SeriesRaw {
    public final JsonElement raw;
    public final ArrayList allItems;
    public final ArrayList items;
    public final boolean hasNext;

    public SeriesRaw(JsonElement raw, ArrayList allItems, ArrayList items, boolean hasNext) {
        this.raw = raw;
        this.allItems = allItems;
        this.items = items;
        this.hasNext = hasNext;
    }
}
