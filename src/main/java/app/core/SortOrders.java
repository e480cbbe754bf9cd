package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

/**
 * The orders a film or series list can be shown in (the keys of ViewHelper.mediaOrderOptions), and
 * the sort behind them. Titles sort naturally ("Part 2" before "Part 10"); entries without a year
 * or rating go after those with one.
 */
public final class SortOrders {
    /** Every order key, "provider" (the provider's own order) first. */
    public static final List ALL = CollectionsKt.listOf(new String[]{"provider", "name_asc", "name_desc", "year_desc", "year_asc", "rating", "added_desc"});

    /** The first four-digit run of a year field, e.g. "2019" in "2019-05-01". */
    public static final Regex index = new Regex("\\d{4}");

    private SortOrders() {
    }

    /**
     * The entries in the given order; "provider" and unknown keys keep the order they came in. The
     * list handed in is not changed.
     */
    public static List sort(String order, List entries) {
        NaturalKeyBuilder keyBuilder = new NaturalKeyBuilder();
        ActionDispatcher2 titleKey = new ActionDispatcher2(1, keyBuilder, NaturalKeyBuilder.class, "buildSortKey", "buildSortKey(Ljava/lang/String;)Lapp/core/NaturalSortKey;", 0, 0, 26);
        Comparator byTitle = new SortComparator(25);
        Comparator comparator;
        switch (order) {
            case "name_asc":
                comparator = byTitle;
                break;
            case "name_desc":
                comparator = Collections.reverseOrder(byTitle);
                break;
            case "year_asc":
                comparator = new SortComparator(26).thenComparing((a, b) -> compareScores((ParsedEntry) a, (ParsedEntry) b)).thenComparing(byTitle);
                break;
            case "year_desc":
                comparator = new SortComparator(27).thenComparing((a, b) -> compareScores((ParsedEntry) b, (ParsedEntry) a)).thenComparing(byTitle);
                break;
            case "rating":
                comparator = new SortComparator(28).thenComparing((a, b) -> compareRatios((ParsedEntry) b, (ParsedEntry) a)).thenComparing(byTitle);
                break;
            case "added_desc":
                comparator = (a, b) -> Long.compare(((ParsedEntry) b).entry.getAddedAt(), ((ParsedEntry) a).entry.getAddedAt());
                break;
            default:
                return new ArrayList(entries);
        }
        ArrayList parsed = new ArrayList(entries.size());
        for (Object entry : entries) {
            parsed.add(new ParsedEntry((CatalogItem) entry, titleKey));
        }
        List sorted = CollectionsKt.sortedWith(parsed, comparator);
        ArrayList result = new ArrayList(sorted.size());
        for (Object entry : sorted) {
            result.add(((ParsedEntry) entry).entry);
        }
        return result;
    }

    private static int compareScores(ParsedEntry a, ParsedEntry b) {
        return MiscUtils.compareNullable(a.score, b.score);
    }

    private static int compareRatios(ParsedEntry a, ParsedEntry b) {
        return MiscUtils.compareNullable(a.ratio, b.ratio);
    }
}
