package app.core;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * An insertion-ordered map that is filled once and then frozen by {@link #build()}. Entries live in
 * slots: keys[i] and values[i], with presence[i] at -1 once slot i is removed; size counts the slots
 * used so far, removed ones included, and modCount every structural change (iterators check it).
 */
public final class ChannelLookup extends AbstractMap implements Serializable {
    /** A frozen empty lookup. */
    public static final ChannelLookup EMPTY;

    static {
        EMPTY = new ChannelLookup();
        EMPTY.frozen = true;
    }

    public Object[] keys = new Object[8];
    public Object[] values = new Object[8];
    public int[] presence = new int[8];
    public int size;
    public int modCount;
    private int live;
    private boolean frozen;
    private final HashMap<Object, Integer> slots = new HashMap<>();

    /** Throws once the lookup is built. */
    public void ensureMutable() {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
    }

    /** Freezes the lookup and returns it; an empty one becomes {@link #EMPTY}. */
    public ChannelLookup build() {
        ensureMutable();
        frozen = true;
        return live > 0 ? this : EMPTY;
    }

    /** The slot of key, or -1. */
    public int indexOf(Object key) {
        Integer slot = slots.get(key);
        return slot == null ? -1 : slot;
    }

    /** Adds key to a new slot and returns it; a key already present gives -slot - 1. */
    public int insert(Object key) {
        ensureMutable();
        Integer existing = slots.get(key);
        if (existing != null) {
            return -existing - 1;
        }
        if (size == keys.length) {
            int capacity = keys.length * 2;
            keys = java.util.Arrays.copyOf(keys, capacity);
            values = java.util.Arrays.copyOf(values, capacity);
            presence = java.util.Arrays.copyOf(presence, capacity);
        }
        int slot = size++;
        keys[slot] = key;
        values[slot] = null;
        presence[slot] = key == null ? 0 : key.hashCode() & Integer.MAX_VALUE;
        slots.put(key, slot);
        live++;
        modCount++;
        return slot;
    }

    /** Empties slot index. */
    public void removeAt(int index) {
        ensureMutable();
        slots.remove(keys[index]);
        keys[index] = null;
        values[index] = null;
        presence[index] = -1;
        live--;
        modCount++;
    }

    @Override
    public Object put(Object key, Object value) {
        int slot = insert(key);
        if (slot < 0) {
            slot = -slot - 1;
            Object old = values[slot];
            values[slot] = value;
            return old;
        }
        values[slot] = value;
        return null;
    }

    @Override
    public Object get(Object key) {
        int slot = indexOf(key);
        return slot < 0 ? null : values[slot];
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    @Override
    public Object remove(Object key) {
        ensureMutable();
        int slot = indexOf(key);
        if (slot < 0) {
            return null;
        }
        Object old = values[slot];
        removeAt(slot);
        return old;
    }

    @Override
    public void clear() {
        ensureMutable();
        for (int i = 0; i < size; i++) {
            keys[i] = null;
            values[i] = null;
        }
        slots.clear();
        size = 0;
        live = 0;
        modCount++;
    }

    @Override
    public int size() {
        return live;
    }

    @Override
    public boolean isEmpty() {
        return live == 0;
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new Iterator() {
                    int next = skip(0);
                    int last = -1;
                    int expected = modCount;

                    int skip(int from) {
                        while (from < size && presence[from] < 0) {
                            from++;
                        }
                        return from;
                    }

                    @Override
                    public boolean hasNext() {
                        return next < size;
                    }

                    @Override
                    public Object next() {
                        if (modCount != expected) {
                            throw new ConcurrentModificationException();
                        }
                        if (next >= size) {
                            throw new NoSuchElementException();
                        }
                        last = next;
                        next = skip(next + 1);
                        return new MapEntryView(ChannelLookup.this, last);
                    }

                    @Override
                    public void remove() {
                        if (last < 0) {
                            throw new IllegalStateException();
                        }
                        removeAt(last);
                        last = -1;
                        expected = modCount;
                    }
                };
            }

            @Override
            public int size() {
                return live;
            }
        };
    }
}
