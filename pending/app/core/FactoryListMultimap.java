/*
 * List multimap over a caller-supplied map whose asMap and key-set views match the map's kind
 * (navigable, sorted or plain) and whose lists come from listHolder.
 */
package app.core;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.SortedMap;

public final class FactoryListMultimap extends MapBackedListMultimap {
    /**
     * Must be assigned before any list is created; being transient, it is not serialized with the
     * multimap.
     */
    public transient ListHolder listHolder;

    public FactoryListMultimap(final Map map) {
        super(map);
    }

    @Override
    public final Map createAsMap() {
        // NavigableMap is tested first because every NavigableMap is also a SortedMap.
        return (map instanceof NavigableMap) ? new NavigableAsMapView(this, (NavigableMap) map) :
          ((map instanceof SortedMap) ? new SortedAsMapView(this, (SortedMap) map) : new AsMapView(this, map));
    }

    @Override
    public final Set createKeySet() {
        return (map instanceof NavigableMap) ? new MapNavigableSet(this, (NavigableMap) map) :
          ((map instanceof SortedMap) ? new SortedKeySetView(this, (SortedMap) map) : new MapKeySetView(this, map));
    }

    @Override
    public final Collection createCollection() {
        return (List) listHolder.get();
    }
}
