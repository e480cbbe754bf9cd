/*
 * Derives sortable fields from a CatalogItem: a key converted from the title, the year from the
 * first SortOrders.index match, and the rating.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ParsedEntry {
    public final CatalogItem entry;
    public final NaturalSortKey payload;
    public final Integer score;
    public final Double ratio;

    public ParsedEntry(CatalogItem entry, ActionDispatcher2 dispatcher) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        this.entry = entry;
        this.payload = (NaturalSortKey) dispatcher.convert(entry.getTitle());
        kotlin.text.MatchResult match = SortOrders.index.find(entry.getYear(), 0);
        this.score = match != null ? StringsKt.toIntOrNull(match.getValue()) : null;
        // Commas become dots, so 7,5 parses as 7.5; unparsable text and negative, infinite or NaN
        // values (NaN fails the >= test) leave ratio null.
        Double parsed = StringsKt.toDoubleOrNull(StringsKt.replace(entry.getRating(), ',', '.', false));
        if (parsed != null) {
            double value = parsed.doubleValue();
            if (!Double.isInfinite(value) && value >= 0.0) {
                this.ratio = parsed;
                return;
            }
        }
        this.ratio = null;
    }
}
