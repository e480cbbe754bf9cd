/*
 * List base whose bulk and removal operations are allowed only while the mutable flag is set. Each
 * guarded method calls checkMutable first and otherwise defers to AbstractList, and subclasses
 * supply get, size and remove(int). equals and hashCode work element by element through get, so a
 * null element makes them throw NullPointerException.
 */
package app.core;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public abstract class FixedSizeList extends AbstractList implements ListContract {
    /**
     * While false, every guarded method throws UnsupportedOperationException before touching the
     * list. add and set are not guarded here.
     */
    public boolean mutable;

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        checkMutable();
        return super.addAll(collection);
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof List)) {
            return false;
        } else if (!(other instanceof RandomAccess)) {
            // Lists without RandomAccess use AbstractList's iterator comparison; the indexed get
            // loop below runs only for RandomAccess lists.
            return super.equals(other);
        } else {
            List otherList = (List) other;
            int size = this.size();
            if (size != otherList.size()) {
                return false;
            } else {
                for (int i = 0; i < size; ++i) {
                    if (!this.get(i).equals(otherList.get(i))) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        int size = this.size();
        int hash = 1;

        for (int i = 0; i < size; ++i) {
            // Follows the List hashCode rule: for Integer elements 1 and 2, hash goes 1 → 31+1 =
            // 32 → 32*31+2 = 994.
            hash = hash * 31 + this.get(i).hashCode();
        }

        return hash;
    }

    @Override
    public final boolean remove(Object element) {
        checkMutable();
        int index = this.indexOf(element);
        if (index == -1) {
            return false;
        } else {
            this.remove(index);
            return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        checkMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        checkMutable();
        return super.retainAll(collection);
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        checkMutable();
        return super.addAll(index, collection);
    }

    @Override
    public abstract Object remove(int index);
}
