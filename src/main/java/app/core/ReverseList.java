/*
 * Live reversed view of another list, in which every read and write goes straight to the backing
 * list. Element index i maps to forward index size-1-i, while positions between elements (0..size)
 * map to size-i. Bounds are checked against the current forward size with Guava Preconditions
 * before mapping.
 */
package app.core;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import com.google.common.base.Preconditions;

public class ReverseList<T> extends AbstractList<T> {
    public final List forwardList;

    public ReverseList(List list) {
        // getClass() throws NullPointerException when the list is null, so a null list is rejected
        // at construction.
        list.getClass();
        this.forwardList = list;
    }

    /**
     * Accepts positions 0 through size inclusive: with size 4, position 0 becomes 4 and position 4
     * becomes 0.
     */
    public final int reversePosition(int i) {
        int size = this.forwardList.size();
        Preconditions.checkPositionIndex(i, size);
        return size - i;
    }

    @Override
    public final void add(int i, T t) {
        // Inserting at reversed position i inserts at forward position size-i: add(0, x) on [a, b]
        // gives forward [a, b, x], read back as [x, b, a].
        this.forwardList.add(reversePosition(i), t);
    }

    @Override
    public final void clear() {
        this.forwardList.clear();
    }

    @Override
    public final T get(int i) {
        List list = this.forwardList;
        int size = list.size();
        Preconditions.checkElementIndex(i, size);
        // With size 3, get(0) reads forward index 2 and get(2) reads forward index 0.
        return (T) list.get((size - 1) - i);
    }

    @Override
    public final Iterator<T> iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator<T> listIterator(int i) {
        // The forward iterator starts at the mapped cursor, and ReversedListIterator wraps it
        // together with this view.
        return new ReversedListIterator(this, this.forwardList.listIterator(reversePosition(i)));
    }

    @Override
    public final T remove(int i) {
        List list = this.forwardList;
        int size = list.size();
        Preconditions.checkElementIndex(i, size);
        return (T) list.remove((size - 1) - i);
    }

    @Override
    public final void removeRange(int i, int i2) {
        // Clearing the reversed subList removes the matching forward range from the backing list.
        subList(i, i2).clear();
    }

    @Override
    public final T set(int i, T t) {
        List list = this.forwardList;
        int size = list.size();
        Preconditions.checkElementIndex(i, size);
        return (T) list.set((size - 1) - i, t);
    }

    @Override
    public final int size() {
        return this.forwardList.size();
    }

    @Override
    public final List<T> subList(int i, int i2) {
        List list = this.forwardList;
        // Checks that 0 <= i <= i2 <= size before mapping, so the mapped forward bounds stay in
        // order.
        Preconditions.checkPositionIndexes(i, i2, list.size());
        // The reversed range [i, i2) is the forward range [size-i2, size-i). With size 5, [1, 3)
        // becomes forward [2, 4), wrapped in a reversed view.
        return new ReverseList(list.subList(reversePosition(i2), reversePosition(i)));
    }
}
