/*
 * Presents an ImmutableEntrySet's flat, alternating key/value array as a read-only list of
 * entries, building each entry on demand.
 */
package app.core;

import java.util.Objects;

import java.util.AbstractMap;

import app.core.ImmutableList;
import com.google.common.base.Preconditions;

public final class MapEntryList extends ImmutableList {
    public final ImmutableEntrySet source;

    @Override
    public final boolean isPartialView() {
        return true;
    }

    public MapEntryList(ImmutableEntrySet immutableEntrySet) {
        super();
        this.source = immutableEntrySet;
    }

    @Override
    public final int size() {
        return this.source.length;
    }

    @Override
    public final Object get(int i) {
        ImmutableEntrySet entrySet = this.source;
        // Indexes outside 0..length-1 throw IndexOutOfBoundsException before the array is read.
        Preconditions.checkElementIndex(i, entrySet.length);
        Object[] entries = entrySet.entries;
        // Each pair takes two slots: entry 2 with offset 1 reads its key at index 5 and its value
        // at index 4, since 1 ^ 1 = 0.
        int index = i * 2;
        int offset = entrySet.offset;
        // keys and values alternate; the offset says which slot of a pair holds the key
        Object key = entries[index + offset];
        // A null key or value throws NullPointerException instead of producing an entry.
        Objects.requireNonNull(key);
        Object value = entries[index + (offset ^ 1)];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
