/*
 * Read-only view of a contiguous range of another ImmutableList that shares the parent's backing
 * array. Every index is shifted by offset before it reaches the parent, and internalArrayStart and
 * internalArrayEnd give the range's bounds within the parent's array.
 */
package app.core;

import java.util.Iterator;
import java.util.ListIterator;
import com.google.common.base.Preconditions;

import com.google.common.base.Preconditions;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList original;
    public final transient int offset;
    public final transient int size;

    public ImmutableSubList(ImmutableList original, int offset, int size) {
        this.original = original;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        // The index must be below size; with offset 4, index 2 reads parent position 6.
        Preconditions.checkElementIndex(index, this.size);
        return original.get(this.offset + index);
    }

    @Override
    public final boolean isPartialView() {
        // Reports true because the view covers only part of the shared array.
        return true;
    }

    @Override
    public final Object[] internalArray() {
        return original.internalArray();
    }

    @Override
    public final int internalArrayEnd() {
        // With a parent array start of 0, offset 4 and size 3, the range ends at 7.
        return original.internalArrayStart() + offset + size;
    }

    @Override
    public final int internalArrayStart() {
        return original.internalArrayStart() + offset;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final ImmutableList subList(int start, int end) {
        // Bounds are checked against this view's size, and the request then maps straight to the
        // parent. For example, subList(1, 3) of a view at offset 4 asks the parent for 5 to 7, so
        // views do not nest.
        Preconditions.checkPositionIndexes(start, end, size);
        int realStart = offset + start;
        int realEnd = offset + end;
        return original.subList(realStart, realEnd);
    }
}
