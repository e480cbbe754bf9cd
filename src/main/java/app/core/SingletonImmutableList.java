/*
 * Immutable collection of exactly one element, typed as an ImmutableSet. obj.getClass() rejects a
 * null element at construction, size is always 1, and contains, hashCode and toString all defer to
 * that element.
 */
package app.core;

public final class SingletonImmutableList extends ImmutableSet<Object> {
    public final transient Object element;

    public SingletonImmutableList(Object obj) {
        obj.getClass();
        this.element = obj;
    }

    @Override
    public final ImmutableList toImmutableList() {
        return ImmutableList.of(this.element);
    }

    @Override
    public final int copyTo(int i, Object[] objArr) {
        objArr[i] = this.element;
        // Returns the next free slot: copyTo(3, arr) fills arr[3] and returns 4, and the array
        // must have room at index i.
        return i + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final BaseIterator unmodifiableIterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return '[' + this.element.toString() + ']';
    }
}
