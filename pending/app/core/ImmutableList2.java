package app.core;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

public abstract class ImmutableList2 extends AbstractImmutableCollection implements List, RandomAccess, java.util.List {

    public static final ImmutableListIterator emptyIterator;

    static {
        ImmutableListIterator listIterator;
        listIterator = new ImmutableListIterator(ImmutableArray.EMPTY, 0);
        emptyIterator = listIterator;
    }

    public static ImmutableArray ofArray(int length, Object[] elements) {
        return length == 0 ? ImmutableArray.EMPTY : new ImmutableArray(length, elements);
    }

    public static ImmutableList2 copyOf(ArrayList list) {
        Object[] elements = list.toArray();
        int length = elements.length;
        for (int i = 0; i < length; i++) {
            Object element = elements[i];
            if (element == null) {
                throw new NullPointerException(CoreUtils.concatIntString(i, "at index "));
            }
        }
        return ofArray(length, elements);
    }

    @Override
    public int copyInto(Object[] dst) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[i] = get(i);
        }
        return size;
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public final ImmutableList2 asList() {
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object != this) {
            if (object instanceof List) {
                List list = (List) object;
                int size = size();
                if (size == list.size()) {
                    if (list instanceof RandomAccess) {
                        for (int i = 0; i < size; i++) {
                            if (!Objects.equals(get(i), list.get(i))) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        ImmutableListIterator listIt = listIterator(0);
                        Iterator it = list.iterator();
                        do {
                            if (!listIt.hasNext()) {
                                return !it.hasNext();
                            }
                        } while (it.hasNext() && Objects.equals(listIt.next(), it.next()));
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int size = size();
        int result = 1;
        for (int i = 0; i < size; i++) {
            result = result * 31 + get(i).hashCode();
        }
        return result;
    }

    @Override
    public ImmutableList2 subList(int fromIndex, int toIndex) {
        ProfileUtils.checkRangeIndex(fromIndex, toIndex, size());
        int newSize = toIndex - fromIndex;
        if (newSize == size()) {
            return this;
        }
        return newSize == 0 ? ImmutableArray.EMPTY : new ImmutableSubList(this, fromIndex, newSize);
    }

    @Override
    public final int indexOf(Object object) {
        int i;
        if (object != null) {
            int size = size();
            for (i = 0; i < size; i++) {
                if (object.equals(get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIterator listIterator(int index) {
        ProfileUtils.checkPositionIndex(index, size());
        return isEmpty() ? emptyIterator : new ImmutableListIterator(this, index);
    }

    @Override
    public final int lastIndexOf(Object object) {
        int i;
        if (object != null) {
            for (i = size() - 1; i >= 0; i--) {
                if (object.equals(get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replaceAll(UnaryOperator operator) {
        List.super.replaceAll(operator);
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sort(Comparator comparator) {
        List.super.sort(comparator);
    }
}
