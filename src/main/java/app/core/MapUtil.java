package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Map helpers under the names the agent tools use.
 */
public final class MapUtil {
    private MapUtil() {
    }

    /** A LinkedHashMap of the pairs, in their order. */
    public static LinkedHashMap linkedMapOf(Pair... pairs) {
        return MapsKt.linkedMapOf(pairs);
    }

    /** The value for key; a missing key throws NoSuchElementException. */
    public static Object require(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }
}
