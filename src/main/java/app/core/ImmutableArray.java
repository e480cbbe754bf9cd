/*
 * Immutable list backed by an array, where only the first count slots are elements. internalArray,
 * internalArrayStart and internalArrayEnd expose that array with bounds 0 and count rather than a
 * copy.
 */
package app.core;

import java.util.Objects;

import com.google.common.base.Preconditions;

public final class ImmutableArray extends ImmutableList {
    public final transient Object[] elements;

    public final transient int count;

    public static final ImmutableArray EMPTY = new ImmutableArray(0, new Object[0]);

    public ImmutableArray(int length, Object[] elements) {
        this.elements = elements;
        this.count = length;
    }

    @Override
    public final int copyInto(Object[] dest) {
        Object[] objArr = this.elements;
        int length = this.count;
        // dest must have at least count slots from index 0, or arraycopy throws; the return value
        // is the number of elements copied.
        System.arraycopy(objArr, 0, dest, 0, length);
        return length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final Object get(int index) {
        // An index at or past count throws even if the backing array is longer, and a null slot
        // throws NullPointerException.
        Preconditions.checkElementIndex(index, this.count);
        Object element = this.elements[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int internalArrayEnd() {
        return this.count;
    }
}
