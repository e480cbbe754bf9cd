/*
 * Presents the keys of a navigable map held for a multimap as a NavigableSet. Lookups such as
 * ceiling, floor, higher and lower delegate to the map's key methods. The descending, head, sub
 * and tail view methods each wrap the matching map view in a new set bound to the same owner, so
 * changes made through a view reach the underlying map. The shorter overloads use an inclusive
 * lower bound and an exclusive upper bound, as SortedSet requires.
 */
package app.core;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class MapNavigableSet extends SortedKeySetView implements NavigableSet {
   public final MapMultimap owner2;

   public MapNavigableSet(MapMultimap multimap, NavigableMap map) {
      super(multimap, map);
      this.owner2 = multimap;
   }

   @Override
   public final NavigableMap getSortedMap() {
      return (NavigableMap)(SortedMap)this.backingMap;
   }

   @Override
   public final Object ceiling(Object element) {
      return this.getSortedMap().ceilingKey(element);
   }

   @Override
   public final Iterator descendingIterator() {
      // Iterates the reversed view. pollLast depends on this iterator supporting remove.
      return ((MapKeySetView)this.descendingSet()).iterator();
   }

   @Override
   public final NavigableSet descendingSet() {
      // A descending view of a descending view restores ascending order, because each call
      // reverses the current map.
      NavigableMap map = this.getSortedMap().descendingMap();
      return new MapNavigableSet(this.owner2, map);
   }

   @Override
   public final Object floor(Object element) {
      return this.getSortedMap().floorKey(element);
   }

   @Override
   public final SortedSet headSet(Object toElement) {
      return this.headSet(toElement, false);
   }

   @Override
   public final Object higher(Object element) {
      return this.getSortedMap().higherKey(element);
   }

   @Override
   public final Object lower(Object element) {
      return this.getSortedMap().lowerKey(element);
   }

   @Override
   public final Object pollFirst() {
      // Takes the first key in map order and removes it through the iterator. An empty set yields
      // null rather than throwing.
      KeyIterator iterator = (KeyIterator)this.iterator();
      if (iterator.hasNext()) {
         Object first = iterator.next();
         iterator.remove();
         return first;
      } else {
         return null;
      }
   }

   @Override
   public final Object pollLast() {
      // Mirrors pollFirst but uses the descending iterator, so the largest key is taken and
      // removed.
      Iterator iterator = this.descendingIterator();
      if (iterator.hasNext()) {
         Object last = iterator.next();
         iterator.remove();
         return last;
      } else {
         return null;
      }
   }

   @Override
   public final SortedSet subSet(Object fromElement, Object toElement) {
      return this.subSet(fromElement, true, toElement, false);
   }

   @Override
   public final SortedSet tailSet(Object fromElement) {
      return this.tailSet(fromElement, true);
   }

   @Override
   public final NavigableSet headSet(Object toElement, boolean inclusive) {
      // The resulting set's bounds are enforced by the map view, so keys outside the range cannot
      // be reached through it.
      NavigableMap map = this.getSortedMap().headMap(toElement, inclusive);
      return new MapNavigableSet(this.owner2, map);
   }

   @Override
   public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
      NavigableMap map = this.getSortedMap().subMap(fromElement, fromInclusive, toElement, toInclusive);
      return new MapNavigableSet(this.owner2, map);
   }

   @Override
   public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
      NavigableMap map = this.getSortedMap().tailMap(fromElement, inclusive);
      return new MapNavigableSet(this.owner2, map);
   }
}
