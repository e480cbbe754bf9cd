package app.core;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of the read-only hash map over one flat key/value array (ImmutableKeyValueMap), as Guava's
 * ImmutableMap is for its maps: lookups come from get, the views are built from the array, and
 * every change is refused.
 */
public abstract class ImmutableMapBase extends AbstractMap {

    /** What a builder hands to create: where it notes a repeated key instead of failing. */
    public static final class MapBuilder {
        public DuplicateEntry duplicateEntry;
    }

    @Override
    public boolean containsKey(Object key) {
        return get(key) != null;
    }

    @Override
    public Set entrySet() {
        ImmutableKeyValueMap map = (ImmutableKeyValueMap) this;
        LinkedHashSet entries = new LinkedHashSet();
        for (int i = 0; i < map.size; i++) {
            entries.add(new AbstractMap.SimpleImmutableEntry(map.entries[2 * i], map.entries[2 * i + 1]));
        }
        return Collections.unmodifiableSet(entries);
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
