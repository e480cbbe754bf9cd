/*
 * Immutable hash set backed by two arrays. elements holds the members in order; table is an
 * open-addressing table indexed by hash & mask. contains probes table linearly from the element's
 * smeared hash until it finds a match or an empty slot. Copying, iteration and the list view all
 * read elements. hashCode is computed beforehand and passed in.
 */
package app.core;

public final class ImmutableArraySet extends ImmutableSet {
    public static final Object[] EMPTY_ARRAY2 = new Object[0];
    /**
     * Shared empty instance. Its zero-length table makes contains return false without probing.
     */
    public static final ImmutableArraySet EMPTY = new ImmutableArraySet(0, 0, 0, EMPTY_ARRAY2, EMPTY_ARRAY2);
    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient Object[] table;
    public final transient int mask;
    public final transient int size;

    public ImmutableArraySet(int hashCode, int mask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public int copyTo(int offset, Object[] target) {
        Object[] object1 = elements;
        int size = this.size;
        // Copies the first size elements into target at offset and returns the index just past
        // them. For example, offset 4 with 3 elements returns 7.
        System.arraycopy(object1, 0, target, offset, size);
        return offset + size;
    }

    @Override
    public boolean contains(Object object) {
        if (object != null) {
            Object[] table = this.table;
            if (table.length != 0) {
                // Open addressing with linear probing over the hash table.
                int i = ImmutableSet.smearedHash(object);
                while (true) {
                    // Wraps the probe index into the table. The loop ends only at a match or a
                    // null slot, so the table must keep at least one empty slot.
                    i &= mask;
                    Object object1 = table[i];
                    if (object1 == null) {
                        return false;
                    }
                    if (object1.equals(object)) {
                        return true;
                    }
                    i++;
                }
            }
        }
        return false;
    }

    @Override
    public Object[] internalArray() {
        return elements;
    }

    @Override
    public int internalEnd() {
        return size;
    }

    @Override
    public int internalStart() {
        return 0;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public BaseIterator unmodifiableIterator() {
        // Iterates through the list view, which follows the order of elements.
        return toImmutableList().listIterator(0);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public ImmutableList createAsList() {
        Object[] object = elements;
        // The list view covers the first size entries of elements.
        return ImmutableList.of(size, object);
    }
}
