/*
 * Shows a PackedMap's pairs as a read-only indexed list of entries, made on demand from the map's
 * backing array, so its size follows the map's size.
 */
package app.core;

import java.util.Objects;

import java.util.AbstractMap;

public final class EntrySetView extends ImmutableList {
    public final PackedMap map;

    public EntrySetView(PackedMap map2) {
        this.map = map2;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int i) {
        PackedMap packedMap = this.map;
        ProfileUtils.checkElementIndex(i, packedMap.size);
        // Keys and values alternate in the backing array.
        Object obj = packedMap.array[i << 1];
        Objects.requireNonNull(obj);
        // Entry i's value sits at slot 2i+1, so entry 3 reads key slot 6 and value slot 7.
        Object obj2 = packedMap.array[(i << 1) + 1];
        Objects.requireNonNull(obj2);
        return new AbstractMap.SimpleImmutableEntry(obj, obj2);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
