/*
 * A Set view over a HashStore. Mode 0 exposes its entries and any other mode exposes its keys.
 * When the store reports a backing Map, every operation defers to that map's entrySet or keySet.
 * Otherwise the operations work on the store's own index, value and entry arrays. Writes through
 * the view change the store.
 */
package app.core;

import java.util.Objects;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapView extends AbstractSet {
    /**
     * 0 means entry view; any other value means key view. Both modes share clear and size.
     */
    public final int mode;
    public final HashStore map;

    public MapView(HashStore hashStore, int i) {
        super();
        this.mode = i;
        this.map = hashStore;
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            case 0:
                this.map.clear();
                break;
            default:
                this.map.clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return switch (this.mode) {
            case 0:
                HashStore store = this.map;
                Map asMap = store.backingMap();
                if (asMap != null) {
                    yield asMap.entrySet().contains(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    int index = store.indexOf(entry.getKey());
                    if (index != -1 && ObjectsCompat.equal(store.valueArray()[index], entry.getValue())) {
                        yield true;
                    }
                }
                yield false;
            default:
                yield this.map.containsKey(obj);
        };
    }

    @Override
    public final Iterator iterator() {
        return switch (this.mode) {
            case 0:
                HashStore store = this.map;
                Map asMap = store.backingMap();
                // Both modes build the same HashIterator type over the store, with argument 1 for
                // entries and 0 for keys.
                yield asMap != null ? asMap.entrySet().iterator() : new HashIterator(store, 1);
            default:
                HashStore store2 = this.map;
                Map asMap2 = store2.backingMap();
                yield asMap2 != null ? asMap2.keySet().iterator() : new HashIterator(store2, 0);
        };
    }

    @Override
    public final int size() {
        return switch (this.mode) {
            case 0:
                yield this.map.size();
            default:
                yield this.map.size();
        };
    }

    @Override
    public final boolean remove(Object obj) {
        return switch (this.mode) {
            case 0:
                HashStore store = this.map;
                Map asMap = store.backingMap();
                if (asMap != null) {
                    yield asMap.entrySet().remove(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    // When the store reports it still needs allocation, nothing is removed and
                    // false is returned. The table is then required to be non-null.
                    if (!store.needsAllocation()) {
                        int mask = store.mask();
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        Object table = store.table;
                        Objects.requireNonNull(table);
                        // removeEntry matches key and value together and returns -1 when the pair
                        // is absent, so a key with a different value is left in place.
                        int index = HashingUtils.removeEntry(key, value, mask, table, store.entryArray(), store.keyArray(), store.valueArray());
                        if (index != -1) {
                            // The hole is filled before count is decremented, so moveLastEntry
                            // still runs against the old count.
                            store.moveLastEntry(index, mask);
                            store.count--;
                            store.modCount += 32;
                            yield true;
                        }
                    }
                }
                yield false;
            default:
                HashStore store2 = this.map;
                Map asMap2 = store2.backingMap();
                // In key mode, removeKey's result is compared with the HashStore.NOT_FOUND
                // sentinel, so a key mapped to null still counts as removed.
                yield asMap2 != null ? asMap2.keySet().remove(obj) : store2.removeKey(obj) != HashStore.NOT_FOUND;
        };
    }
}
