/*
 * Base for read-only collections. Each mutator throws UnsupportedOperationException, and
 * subclasses supply contains, size, iteration and isPartial. toArray fills arrays through copyTo,
 * which walks unmodifiableIterator. A subclass that exposes a backing array through internalArray,
 * internalStart and internalEnd lets toArray copy that slice directly. asList and toImmutableList
 * both take an array snapshot and wrap it in an ImmutableList.
 */
package app.core;

import java.util.Collection;
import java.util.Spliterators;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Spliterator;

public abstract class ImmutableCollectionBase<E> extends AbstractCollection<E> implements Serializable, Collection<E> {

    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override // java.util.Collection
    public abstract boolean contains(Object obj);

    public abstract BaseIterator unmodifiableIterator();

    @Override // java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean addAll(java.util.Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes elements from offset onward and returns the next free index, so the caller must size
     * the array. With offset 2 and three elements it fills slots 2 to 4 and returns 5.
     */
    public int copyTo(int offset, Object[] array) {
        Iterator iterator = unmodifiableIterator();
        while (iterator.hasNext()) {
            array[offset] = iterator.next();
            offset++;
        }
        return offset;
    }

    @Override // java.util.Collection
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * Null means there is no backing array. A subclass returning a non-null array must also
     * override internalStart and internalEnd, whose defaults throw.
     */
    public Object[] internalArray() {
        return null;
    }

    public int internalEnd() {
        throw new UnsupportedOperationException();
    }

    public int internalStart() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isPartial();

    @Override // java.util.Collection
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override // java.util.Collection
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean removeAll(java.util.Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean retainAll(java.util.Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        // The shared zero-length array is never written. If the collection has elements, toArray
        // allocates a new array because the length is less than size; if it is empty, copyTo
        // writes nothing.
        return toArray(EMPTY_ARRAY);
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] array) {
        // Calling getClass forces a NullPointerException for a null argument before any work is
        // done.
        array.getClass();
        int size = size();
        if (array.length < size) {
            Object[] internal = internalArray();
            if (internal != null) {
                // Passing array.getClass() keeps the runtime component type of the caller's array
                // in the copied slice.
                return Arrays.copyOfRange(internal, internalStart(), internalEnd(), array.getClass());
            }
            // Shrinking to length 0 and then growing to size yields a fresh array of the caller's
            // component type with every slot null.
            if (array.length != 0) {
                array = Arrays.copyOf(array, 0);
            }
            array = Arrays.copyOf(array, size);
        } else if (array.length > size) {
            // The slot right after the last element is set to null: size 2 in a length-5 array
            // nulls index 2.
            array[size] = null;
        }
        copyTo(0, array);
        return array;
    }

    public int copyInto(Object[] array) {
        return copyTo(0, array);
    }

    public ImmutableList asList() {
        return toImmutableList();
    }

    public ImmutableList toImmutableList() {
        // An empty collection returns the shared ImmutableList.EMPTY without copying.
        if (isEmpty()) {
            ImmutableArray ignored = ImmutableList.EMPTY;
            return ImmutableList.EMPTY;
        }
        Object[] array = toArray(EMPTY_ARRAY);
        ImmutableArray ignored = ImmutableList.EMPTY;
        return ImmutableList.construct(array.length, array);
    }

    @Override
    public Spliterator spliterator() {
        return Spliterators.spliterator(this, 1296);
    }
}
