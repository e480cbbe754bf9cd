/*
 * Merges the source map's entries into the target and returns the result. An empty source returns
 * the target unchanged; otherwise an immutable target is first replaced by its mutable copy. Both
 * arguments must be MergeableMap.
 */
package app.core;

public final class MapMerger {
    public static MergeableMap merge(Object target, Object source) {
        MergeableMap map = (MergeableMap) target;
        MergeableMap other = (MergeableMap) source;
        if (!other.isEmpty()) {
            if (!map.isMutable) {
                map = map.mutableCopy();
            }
            map.ensureMutable();
            if (!other.isEmpty()) {
                map.putAll(other);
            }
        }
        return map;
    }
}
