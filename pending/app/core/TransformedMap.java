/*
 * Map view over a source map that passes values through a transformer, together with their key,
 * whenever get or remove returns them. Keys, size, containsKey and clear act directly on the
 * source, so changes through this view change the source map. Entry and value iteration are
 * provided by the EntryView and ValuesView helpers.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class TransformedMap extends AbstractMap {
    public final Map source;
    public final ValueTransformer transformer;

    public TransformedMap(Map map, ValueTransformer transformer) {
        // getClass is used as a null check, so a null source map throws NullPointerException here
        // rather than on first use.
        map.getClass();
        this.source = map;
        this.transformer = transformer;
    }

    @Override
    public void clear() {
        this.source.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.source.containsKey(key);
    }

    @Override
    public Set entrySet() {
        return new EntryView(this, 1);
    }

    @Override
    public Object get(Object key) {
        Map map = this.source;
        Object obj = map.get(key);
        // This separates a missing key from a key mapped to null: a missing key returns null
        // without calling the transformer, while a present null value is still transformed.
        if (obj == null && !map.containsKey(key)) {
            return null;
        }
        return this.transformer.transform(key, obj);
    }

    @Override
    public Set keySet() {
        return this.source.keySet();
    }

    @Override
    public Object remove(Object key) {
        Map map = this.source;
        // The transformer sees the removed value only when the key existed; otherwise nothing is
        // removed and null is returned.
        if (map.containsKey(key)) {
            return this.transformer.transform(key, map.remove(key));
        }
        return null;
    }

    @Override
    public int size() {
        return this.source.size();
    }

    @Override
    public Collection values() {
        return new ValuesView(this);
    }
}
