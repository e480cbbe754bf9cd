/*
 * Fail-fast iterator over a ChannelLookup's parallel key and value arrays. Kind 0 yields
 * MapEntryView objects, kind 1 keys, and any other kind values. Each next checks the modification
 * count captured at construction, reads the slot at index, records it in lastReturned, advances
 * index, and calls skipRemoved before returning.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;


public final class MapIterator extends HashIterator2 implements Iterator, IndexedAccess {

    /**
     * Chosen per iterator, so a single class can serve entry, key and value iteration.
     */
    public final int kind;

    public MapIterator(ChannelLookup map, int n) {
        super(0);
        this.kind = n;
        Intrinsics.checkNotNullParameter(map, "map");
        this.table = map;
        // -1 means no element has been returned yet.
        this.lastReturned = -1;
        // Captured once here. next calls checkModCount before every read.
        this.expectedModCount = map.modCount;
        // Also called before the first next, so the starting index is set up at construction.
        skipRemoved();
    }

    @Override
    public final Object next() {
        Object result;
        switch (this.kind) {
            case 0:
                checkModCount();
                int i = this.index;
                ChannelLookup map = (ChannelLookup) this.table;
                // The bound is the map's size, not the array length. With size 3 and index 3, next
                // throws NoSuchElementException.
                if (i >= map.size) {
                    throw new NoSuchElementException();
                }
                int i2 = i + 1;
                this.index = i2;
                this.lastReturned = i;
                // The view holds the map and the slot index, not copies of the key and value.
                result = new MapEntryView(map, i);
                skipRemoved();
                return result;
            case 1:
                checkModCount();
                int i3 = this.index;
                ChannelLookup map2 = (ChannelLookup) this.table;
                if (i3 >= map2.size) {
                    throw new NoSuchElementException();
                }
                int i4 = i3 + 1;
                this.index = i4;
                this.lastReturned = i3;
                result = map2.keys[i3];
                skipRemoved();
                return result;
            default:
                checkModCount();
                int i5 = this.index;
                ChannelLookup map3 = (ChannelLookup) this.table;
                if (i5 >= map3.size) {
                    throw new NoSuchElementException();
                }
                int i6 = i5 + 1;
                this.index = i6;
                this.lastReturned = i5;
                Object[] values = map3.values;
                // Throws NullPointerException if the map has no values array.
                Intrinsics.checkNotNull(values);
                // lastReturned equals i5 here, because it was just set.
                result = values[this.lastReturned];
                skipRemoved();
                return result;
        }
    }
}
