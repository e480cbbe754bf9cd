/*
 * Maps four sort keys to signed criteria and checks them against a list of criteria given without
 * their leading sign character. keysFor returns the keys whose criteria are listed; buildSortParam
 * builds the comma-separated sort value from a key.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Sort keys and the sort criteria they stand for.
 */
public abstract class SortOptions {
    /**
     * mapOf keeps insertion order, so keysFor returns keys in this order.
     */
    public static final Object SORT_MAP = MapsKt.mapOf(
            new Pair("name_asc", "+dc:title"),
            new Pair("name_desc", "-dc:title"),
            new Pair("year_asc", "+dc:date"),
            new Pair("year_desc", "-dc:date"));
    public static final Set SORT_KEYS = ((Map) SORT_MAP).keySet();
    /**
     * The name_asc criterion, used when buildSortParam gets an unknown key.
     */
    public static final String DEFAULT_SORT = (String) MapsKt.getValue((Map) SORT_MAP, "name_asc");

    /** Returns the keys whose criterion, without its sign, is in {@code list}. */
    public static Set keysFor(List list) {
        LinkedHashMap map = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) SORT_MAP).entrySet()) {
            // Dropping one character removes the sign, so "+dc:title" matches "dc:title" in the
            // list.
            if (list.contains(StringsKt.drop((String) entry.getValue(), 1))) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map.keySet();
    }

    /**
     * Joins with commas the supported criteria: "+upnp:class" first, then the one for
     * {@code sort}, falling back to the default.
     */
    public static String buildSortParam(String sort, List list) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        String str = (String) ((Map) SORT_MAP).get(sort);
        if (str == null) {
            str = DEFAULT_SORT;
        }
        // An unlisted criterion becomes empty and is filtered out below, with no fallback to the
        // default.
        if (!list.contains(StringsKt.drop(str, 1))) {
            str = "";
        }
        // For example, sort "year_desc" with list [upnp:class, dc:date] gives
        // "+upnp:class,-dc:date", and with list [dc:title] gives "".
        Iterable iterable = ArraysKt.asList(new String[]{
                list.contains(StringsKt.drop("+upnp:class", 1)) ? "+upnp:class" : "",
                str
        });
        ArrayList list2 = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Dropping empty strings keeps stray commas out of the result.
            if (((String) next).length() > 0) {
                list2.add(next);
            }
        }
        return CollectionsKt.joinToString(list2, ",", "", "", -1, "...", null);
    }
}
