/*
 * Base for immutable multisets, where each element carries a count and the views are built from a
 * lazily created entry set. Equality, hashing, toString, iteration and array copying all go
 * through entries(). contains and equals cast this and the other multiset to EmptyChannelList to
 * read data counts and totalSize. keySetCache and entryCache are filled on first use and then
 * reused.
 */
package app.core;

import java.util.Collection;

import java.util.Arrays;
import java.util.Iterator;

public abstract class ImmutableMultisetBase extends ImmutableCollectionBase implements Multiset, Collection {

    public static final int FLAGS;
    public transient ImmutableList keySetCache;
    public transient ImmutableSet entryCache;

    static {
        FLAGS = 0;
    }

    public abstract ImmutableSet buildEntries();

    @Override
    public final ImmutableList toImmutableList() {
        ImmutableList list = keySetCache;
        if (list == null) {
            list = super.toImmutableList();
            keySetCache = (ImmutableList) list;
        }
        return list;
    }

    @Override
    public final int copyTo(int index, Object[] array) {
        // Writes each element count times from index on and returns the slot after the last write;
        // entries a×2 and b×1 copied from index 3 fill slots 3 to 5 and return 6.
        Iterator iterator = entries().unmodifiableIterator();
        while (iterator.hasNext()) {
            MultisetEntry entry = (MultisetEntry) iterator.next();
            Arrays.fill(array, index, entry.getCount() + index, entry.element);
            index += entry.getCount();
        }
        return index;
    }

    @Override
    public final boolean contains(Object obj) {
        // An element is present when its count is above zero.
        return ((EmptyChannelList) this).data.count(obj) > 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Multiset) {
            Multiset other = (Multiset) obj;
            EmptyChannelList self = (EmptyChannelList) this;
            EmptyChannelList otherSelf = (EmptyChannelList) other;
            // Total sizes and distinct-entry counts must match first; given that, checking each
            // entry of the other against the counts here is enough to prove equality in both
            // directions.
            if (self.totalSize == otherSelf.totalSize && entries().size() == ((ImmutableMultisetBase) other).entries().size()) {
                Iterator iterator = ((ImmutableMultisetBase) other).entries().iterator();
                while (iterator.hasNext()) {
                    MultisetEntry entry = (MultisetEntry) iterator.next();
                    if (self.data.count(entry.element) != entry.getCount()) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return AppUtils.setHashCode(entries());
    }

    @Override
    public final BaseIterator unmodifiableIterator() {
        BaseIterator it = entries().unmodifiableIterator();
        return new ExpandingIterator(it);
    }

    public final ImmutableSet entries() {
        ImmutableSet o = entryCache;
        if (o == null) {
            // An empty multiset shares ImmutableArraySet.EMPTY instead of building a new entry
            // view.
            if (isEmpty()) {
                o = ImmutableArraySet.EMPTY;
            } else {
                o = new MultisetElementSet(this, 0);
            }
            entryCache = o;
        }
        return o;
    }

    @Override
    public final String toString() {
        return entries().toString();
    }
}
