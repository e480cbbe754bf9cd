/*
 * Iterates one of three kinds of source, chosen by mode: a MapView slice of a MapNode buffer, an
 * ArrayValue read through get, or an IndexedFieldSet reached through a BackingWrapper and its
 * order bytes. hasNext and next share the index field and cast the source again on each call.
 * remove is rejected in every mode.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
    /**
     * Mode 0 expects a MapView, mode 1 an ArrayValue, and any other value a BackingWrapper whose
     * backing is an IndexedFieldSet.
     */
    public final int mode;
    public final Iterable source;
    public int index;

    public IndexedIterator(Iterable iterable, int mode) {
        this.mode = mode;
        this.source = iterable;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                MapView map = (MapView) source;
                // The view covers end() minus start() slots, so start 2 and end 5 give three
                // items.
                return index < map.end() - map.start();
            case 1:
                ArrayValue arr = (ArrayValue) source;
                return index < arr.size();
            default:
                BackingWrapper wrap = (BackingWrapper) source;
                IndexedFieldSet set = (IndexedFieldSet) wrap.backing;
                return index < set.count;
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                MapView map = (MapView) source;
                int i = index;
                int size = map.end() - map.start();
                if (i >= size) {
                    throw new NoSuchElementException();
                }
                MapNode base = map.map;
                int start = map.start();
                // Positions are relative to the view, so index 0 reads buffer[start], and with
                // start 2 index 1 reads buffer[3].
                Object item = base.buffer[i + start];
                index++;
                return item;
            case 1:
                ArrayValue arr = (ArrayValue) source;
                int idx = index;
                if (idx >= arr.size()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Out of bounds index: ");
                    int i2 = index;
                    sb.append(i2);
                    String msg = sb.toString();
                    // The message includes the index that overran, for example "Out of bounds
                    // index: 4" for a four-item array.
                    throw new NoSuchElementException(msg);
                }
                // The post-increment reads the current slot and then advances to the next one.
                Object localIdx = arr.get(index++);
                return localIdx;
            default:
                BackingWrapper wrap = (BackingWrapper) source;
                IndexedFieldSet set = (IndexedFieldSet) wrap.backing;
                int i3 = index;
                index = i3 + 1;
                byte b = set.order[i3];
                // Only the low five bits of each order byte select the entry, which limits keys to
                // 0 through 31; a byte of 0x23 reads entry 3.
                int k = b & 31;
                Object item2 = set.getEntry(k);
                return item2;
        }
    }

    @Override
    public void remove() {
        switch (mode) {
            case 0:
            case 1:
            default:
                // Every mode is read-only.
                throw new UnsupportedOperationException();
        }
    }
}
