/*
 * Keeps a per-entry reference count under one lock and publishes two copy-on-write views:
 * listSnapshot holds an entry once per reference, and uniqueSnapshot holds each counted entry
 * once. Release builds new unmodifiable collections and swaps them in, so iterators already handed
 * out keep walking the old snapshot.
 */
package app.core;

import java.util.Collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RefCountedList
implements Iterable {
    public final Object lock;
    public final HashMap refCounts;
    public Set uniqueSnapshot;
    public List listSnapshot;

    public RefCountedList() {
        this.lock = new Object();
        this.refCounts = new HashMap();
        this.uniqueSnapshot = Collections.EMPTY_SET;
        this.listSnapshot = Collections.EMPTY_LIST;
    }

    public final int getRefCount(CountedEntry entry) {
        int count;
        synchronized (this.lock) {
            // An entry with no count reports 0.
            count = this.refCounts.containsKey(entry) ? ((Integer)this.refCounts.get(entry)).intValue() : 0;
        }
        return count;
    }

    public final void release(CountedEntry entry) {
        synchronized (this.lock) {
            Integer count = (Integer)this.refCounts.get(entry);
            if (count == null) {
                // Releasing an entry with no count does nothing.
                return;
            }
            ArrayList list = new ArrayList(this.listSnapshot);
            list.remove(entry);
            this.listSnapshot = Collections.unmodifiableList(list);
            // One occurrence leaves the list on each release. The entry leaves the map and the
            // unique set only when its last reference goes; for example, a count of 2 drops to 1
            // and the entry stays in uniqueSnapshot.
            if (count.intValue() == 1) {
                this.refCounts.remove(entry);
                HashSet set = new HashSet(this.uniqueSnapshot);
                set.remove(entry);
                this.uniqueSnapshot = Collections.unmodifiableSet(set);
            } else {
                this.refCounts.put(entry, count.intValue() - 1);
            }
            return;
        }
    }

    @Override
    public final Iterator iterator() {
        synchronized (this.lock) {
            // Iteration walks the list snapshot current at this call, and later swaps do not
            // affect it.
            return this.listSnapshot.iterator();
        }
    }
}
