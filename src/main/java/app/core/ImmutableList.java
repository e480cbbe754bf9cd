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

import com.google.common.base.Preconditions;

/**
 * The app's immutable list: null-free, random access, refusing every change. Some members keep
 * other names beside them that their callers use: EMPTY for the empty list, construct for
 * asImmutableList.
 */
public abstract class ImmutableList<E> extends ImmutableCollectionBase<E> implements List<E>, RandomAccess {

    public static final ImmutableListIterator emptyIterator;

    static {
        ImmutableListIterator listIterator;
        listIterator = new ImmutableListIterator(ImmutableArray.EMPTY, 0);
        emptyIterator = listIterator;
    }

    public static ImmutableArray ofArray(int length, Object[] elements) {
        return length == 0 ? ImmutableArray.EMPTY : new ImmutableArray(length, elements);
    }

    public static <E> ImmutableList<E> copyOf(ArrayList<? extends E> list) {
        Object[] elements = list.toArray();
        int length = elements.length;
        for (int i = 0; i < length; i++) {
            Object element = elements[i];
            if (element == null) {
                throw new NullPointerException("at index " + i);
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
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public final ImmutableList asList() {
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
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        int newSize = toIndex - fromIndex;
        if (newSize == size()) {
            return this;
        }
        return newSize == 0 ? ImmutableArray.EMPTY : new ImmutableSubList(this, fromIndex, newSize);
    }

    @Override
    public int indexOf(Object object) {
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
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIterator listIterator(int index) {
        Preconditions.checkPositionIndex(index, size());
        return isEmpty() ? emptyIterator : new ImmutableListIterator(this, index);
    }

    @Override
    public int lastIndexOf(Object object) {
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
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void replaceAll(UnaryOperator operator) {
        List.super.replaceAll(operator);
    }

    @Override
    public final E set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sort(Comparator comparator) {
        List.super.sort(comparator);
    }

    public static final ImmutableArray EMPTY = ImmutableArray.EMPTY;
    public static final ImmutableArray EMPTY_ITR = ImmutableArray.EMPTY;
    public static final ImmutableListIterator EMPTY_ITERATOR = emptyIterator;

    /** The first length elements of the array, which the list then owns; no copy is made. */
    public static ImmutableList construct(int length, Object[] elements) {
        return ofArray(length, elements);
    }

    public static ImmutableList of(int length, Object[] elements) {
        return ofArray(length, elements);
    }

    public static ImmutableList fromArray(Object[] elements, int length) {
        return ofArray(length, elements);
    }

    /** A copy of the elements, refusing null ones. */
    private static ImmutableList copyOfArray(Object[] elements) {
        for (int i = 0; i < elements.length; i++) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return ofArray(elements.length, elements);
    }

    public static <E> ImmutableList<E> of() {
        return ImmutableArray.EMPTY;
    }

    public static <E> ImmutableList<E> of(E element) {
        return copyOfArray(new Object[] {element});
    }

    public static <E> ImmutableList<E> of(E e1, E e2) {
        return copyOfArray(new Object[] {e1, e2});
    }

    public static <E> ImmutableList<E> of(E e1, E e2, E e3) {
        return copyOfArray(new Object[] {e1, e2, e3});
    }

    @SafeVarargs
    public static <E> ImmutableList<E> of(E... elements) {
        return copyOfArray(elements.clone());
    }

    /** An immutable list is returned as it is, unless it is a view of a larger one. */
    public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
        if (elements instanceof ImmutableList && !((ImmutableList) elements).isPartial()) {
            return (ImmutableList<E>) elements;
        }
        return copyOfArray(elements.toArray());
    }

    public static <E> ImmutableList<E> copyOf(Iterable<? extends E> elements) {
        if (elements instanceof Collection) {
            return copyOf((Collection<? extends E>) elements);
        }
        ArrayList list = new ArrayList();
        for (Object element : elements) {
            list.add(element);
        }
        return copyOfArray(list.toArray());
    }

    public static <E> ImmutableList<E> copyOf(E[] elements) {
        return copyOfArray(elements.clone());
    }

    /** The elements sorted by the comparator; the sort is stable. */
    public static <E> ImmutableList<E> sortedCopyOf(Collection<? extends E> elements, Comparator<? super E> comparator) {
        Object[] array = elements.toArray();
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        java.util.Arrays.sort(array, (Comparator) comparator);
        return ofArray(array.length, array);
    }

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    @Override
    public ImmutableList toImmutableList() {
        return this;
    }

    @Override
    public final BaseIterator unmodifiableIterator() {
        return listIterator(0);
    }

    @Override
    public final boolean isPartial() {
        return isPartialView();
    }

    /** Whether the list is a view of a larger array, so that a copy must not share it. */
    public boolean isPartialView() {
        return false;
    }

    @Override
    public final int internalStart() {
        return internalArrayStart();
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int internalEnd() {
        return internalArrayEnd();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    /** The elements in reverse order, as a view. */
    public ImmutableList reverse() {
        return size() <= 1 ? this : new ReverseView(this);
    }

    /**
     * Collects elements for an immutable list.
     */
    public static final class Builder<E> {
        private Object[] contents = new Object[4];
        private int size;
        private boolean shared;

        public Builder<E> add(E element) {
            if (element == null) {
                throw new NullPointerException("at index " + size);
            }
            if (shared || size == contents.length) {
                contents = java.util.Arrays.copyOf(contents, Math.max(contents.length * 2, size + 1));
                shared = false;
            }
            contents[size++] = element;
            return this;
        }

        public Builder<E> addAll(Iterable<? extends E> elements) {
            for (E element : elements) {
                add(element);
            }
            return this;
        }

        /** The list of what was added so far; the builder can go on adding after it. */
        public ImmutableList<E> build() {
            shared = true;
            return ofArray(size, contents);
        }

    }
}
