package app.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * A change to a string map of a source config (its options or its headers): the entries to put
 * (first), the keys to remove (second), and whether the result holds only the entries put
 * (flag).
 */
public final class MapPatch {
    public final Map first;
    public final Set second;
    public final boolean flag;

    public MapPatch(Map put, Set removed, boolean replace) {
        Intrinsics.checkNotNullParameter(put, "put");
        Intrinsics.checkNotNullParameter(removed, "removed");
        this.first = put;
        this.second = removed;
        this.flag = replace;
    }

    /** The map after the change. */
    public final Map filter(Map current) {
        LinkedHashMap result = flag ? new LinkedHashMap() : new LinkedHashMap(current);
        for (Object key : second) {
            result.remove(key);
        }
        result.putAll(first);
        return result;
    }
}
