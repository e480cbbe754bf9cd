/*
 * Set view whose behaviour depends on kind. Kind 0 iterates and sizes a CompactSet. Kinds 1 and 2
 * expose a SortedEntryMap or a CompactSortedMap as Map.Entry objects. Any other kind sizes an
 * IndexedFieldSet and iterates with an IndexedIterator. For kinds 1 and 2, add, remove, clear and
 * contains write through to the backing map, so view and map stay in step. Other kinds fall back
 * to AbstractSet, whose add throws UnsupportedOperationException.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class CollectionView extends AbstractSet {

    /**
     * The kind picks the cast applied to backing, so backing must be of the matching type or every
     * switch throws ClassCastException.
     */
    public final int kind;
    public final Object backing;

    public CollectionView(int kind, Object backing) {
        super();
        this.kind = kind;
        this.backing = backing;
    }

    public boolean add(Object obj) {
        boolean z;
        switch (kind) {
            case 1: {
                Map.Entry entry = (Map.Entry) obj;
                boolean z2 = false;
                // A duplicate entry returns false. A key present with a different value is
                // overwritten through putEntry and returns true. The key must be Comparable or the
                // cast fails.
                if (!contains(entry)) {
                    ((SortedEntryMap) backing).putEntry((Comparable) entry.getKey(), entry.getValue());
                    z2 = true;
                }
                return z2;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) obj;
                z = false;
                if (!contains(entry)) {
                    ((CompactSortedMap) backing).putEntry((Comparable) entry.getKey(), entry.getValue());
                    z = true;
                }
                return z;
            }
            default:
                return super.add(obj);
        }
    }

    public void clear() {
        switch (kind) {
            case 1:
                ((SortedEntryMap) backing).clear();
                return;
            case 2:
                ((CompactSortedMap) backing).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    public boolean contains(Object obj) {
        switch (kind) {
            case 1: {
                Map.Entry entry = (Map.Entry) obj;
                Object obj2 = ((SortedEntryMap) backing).get(entry.getKey());
                Object value = entry.getValue();
                // get returns null both for a missing key and for a key mapped to null. So an
                // entry (k, null) counts as contained even when k is absent. A non-Map.Entry
                // argument throws ClassCastException.
                return obj2 == value || (obj2 != null && obj2.equals(value));
            }
            case 2: {
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                Object obj3 = ((CompactSortedMap) backing).get(key);
                Object value = entry.getValue();
                return obj3 == value || (obj3 != null && obj3.equals(value));
            }
            default:
                return super.contains(obj);
        }
    }

    public Iterator iterator() {
        switch (kind) {
            case 0:
                return new CompactSetIterator((CompactSet) backing);
            case 1:
                return new SortedEntryIterator((SortedEntryMap) backing);
            case 2:
                return new SortedEntryIterator((CompactSortedMap) backing);
            default:
                return new IndexedIterator(this, 2);
        }
    }

    public boolean remove(Object obj) {
        boolean z;
        switch (kind) {
            case 1: {
                Map.Entry entry = (Map.Entry) obj;
                z = false;
                // The key is removed only when key and value both match. An entry with a stale
                // value leaves the map untouched and returns false.
                if (contains(entry)) {
                    ((SortedEntryMap) backing).remove(entry.getKey());
                    z = true;
                }
                return z;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) obj;
                z = false;
                if (contains(entry)) {
                    ((CompactSortedMap) backing).remove(entry.getKey());
                    z = true;
                }
                return z;
            }
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Kind 0 reads the CompactSet size field directly, and the default kind reads
                // IndexedFieldSet.count, rather than counting through an iterator.
                return ((CompactSet) this.backing).size;
            case 1:
                return ((SortedEntryMap) this.backing).size();
            case 2:
                return ((CompactSortedMap) this.backing).size();
            default:
                return ((IndexedFieldSet) this.backing).count;
        }
    }
}
