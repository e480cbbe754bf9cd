/*
 * Immutable hash set that stores its elements twice: in order in elements, which size, copyTo and
 * the list view read, and in an open-addressed table that contains probes. The hash code comes
 * precomputed from the constructor. The table must keep at least one empty slot, or a lookup of an
 * absent element never ends.
 */
package app.core;

import java.util.Iterator;

public final class ImmutableHashSet extends ImmutableSet {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared empty set with hash 0, mask 0, size 0 and a zero-length table, which contains rejects
     * before probing.
     */
    public static final ImmutableHashSet EMPTY = new ImmutableHashSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient int mask;
    public final transient int size;
    public final transient Object[] table;

    /**
     * The arguments are, in order, the hash code, mask, size, element array and table, which
     * differs from the order of the field declarations.
     */
    public ImmutableHashSet(int i, int i2, int i3, Object[] objArr, Object[] objArr2) {
        this.elements = objArr;
        this.hashCode = i;
        this.table = objArr2;
        this.mask = i2;
        this.size = i3;
    }

    @Override
    public final int copyTo(int offset, Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i = this.size;
        // Copies the first size elements from offset on. The destination must have room for them.
        System.arraycopy(objArr2, 0, objArr, offset, i);
        return offset + i;
    }

    @Override
    public final int internalEnd() {
        return this.size;
    }

    @Override
    public final boolean contains(Object obj) {
        int i;
        Object[] objArr = this.table;
        // Null is never a member, and an empty table returns early, because probe & 0 would
        // otherwise index slot 0 of a zero-length array.
        if (obj == null || objArr.length == 0) {
            return false;
        }
        // Open-addressing probe over the hash table.
        int probe = ImmutableSet.smear(obj.hashCode());
        while (true) {
            i = this.mask;
            int i2 = probe & i;
            Object obj2 = objArr[i2];
            if (obj2 != null) {
                if (obj2.equals(obj)) {
                    return true;
                }
                // On a mismatch it tries the next slot, and the & mask wraps it: with mask 7, slot
                // 7 moves to 8 & 7 = 0. An empty slot ends the search.
                probe = i2 + 1;
            } else {
                return false;
            }
        }
    }

    /**
     * The backing range is elements[0, size), as internalStart and internalEnd report.
     */
    @Override
    public final int internalStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    /**
     * Iteration runs through the list view, so it follows the order of elements, not the order of
     * the table.
     */
    @Override
    public final BaseIterator unmodifiableIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ImmutableList createAsList() {
        Object[] objArr = this.elements;
        return ImmutableList.construct(this.size, objArr);
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
