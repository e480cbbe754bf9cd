/*
 * Presents a backing ArrayList as a mutable list, sending every index through CollectionUtils
 * first: add uses insertIndex, while get, set and removeAt use checkedIndex. The mapped index is
 * then applied to the backing list. Size and clear pass straight through. The reference is stored
 * as given, so every change writes through to the caller's ArrayList.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class ReversedArrayList extends kotlin.collections.AbstractMutableList {
    public final ArrayList list;

    public ReversedArrayList(ArrayList list) {
        super();
        this.list = list;
    }

    @Override
    public final int getSize() {
        return this.list.size();
    }

    @Override
    public final void clear() {
        this.list.clear();
    }

    @Override
    public final void add(int i, Object element) {
        this.list.add(CollectionUtils.insertIndex(i, this), element);
    }

    @Override
    public final Object removeAt(int i) {
        return this.list.remove(CollectionUtils.checkedIndex(i, this));
    }

    @Override
    public final Iterator iterator() {
        return new CloseableListIterator(this, 0);
    }

    /**
     * iterator() and listIterator() both start at position 0, while listIterator(int) starts at
     * the given index.
     */
    @Override
    public final ListIterator listIterator() {
        return new CloseableListIterator(this, 0);
    }

    @Override
    public final Object get(int i) {
        return this.list.get(CollectionUtils.checkedIndex(i, this));
    }

    @Override
    public final Object set(int i, Object element) {
        return this.list.set(CollectionUtils.checkedIndex(i, this), element);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new CloseableListIterator(this, i);
    }
}
