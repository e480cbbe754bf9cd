/*
 * Sorted set view over the keys of a SortedMap held by the superclass, tied to a GroupedValueMap
 * parent. Ordering queries go straight to the map. Range queries wrap the map's range views in new
 * views that share the same parent.
 */
package app.core;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeySetView extends MapKeySetView implements SortedSet {
    public final GroupedValueMap parent;

    public SortedKeySetView(GroupedValueMap parent, SortedMap map) {
        super(parent, map);
        this.parent = parent;
    }

    public SortedMap getSortedMap() {
        // Cast holds only because every constructor call passes a SortedMap as the map.
        return (SortedMap) this.map;
    }

    @Override
    public final Comparator comparator() {
        return this.getSortedMap().comparator();
    }

    @Override
    public final Object first() {
        return this.getSortedMap().firstKey();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        SortedMap head = this.getSortedMap().headMap(toElement);
        // headMap is a view backed by the original map, so the new set reflects later changes, and
        // keys outside the range are rejected as SortedMap range views require.
        return new SortedKeySetView(this.parent, head);
    }

    @Override
    public final Object last() {
        return this.getSortedMap().lastKey();
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        SortedMap sub = this.getSortedMap().subMap(fromElement, toElement);
        return new SortedKeySetView(this.parent, sub);
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        SortedMap tail = this.getSortedMap().tailMap(fromElement);
        return new SortedKeySetView(this.parent, tail);
    }
}
