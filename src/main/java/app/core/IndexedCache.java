/*
 * Holds RecentItems slots keyed by int. getOrCreateSlot returns the slot for an index, and on
 * first access it creates an empty slot and stores it. slots must be assigned before that call.
 */
package app.core;

import android.util.SparseArray;

import java.util.Set;

public final class IndexedCache {

    public int size;

    public SparseArray slots;

    public Set pending;

    public final RecentItems getOrCreateSlot(int i) {
        SparseArray sparseArray = this.slots;
        RecentItems slot = (RecentItems) sparseArray.get(i);
        if (slot == null) {
            slot = new RecentItems();
            sparseArray.put(i, slot);
        }
        return slot;
    }
}
