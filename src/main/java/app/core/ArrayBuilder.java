/*
 * Growable array of non-null elements, where size counts the used prefix of elements. Every add
 * path calls ensureCapacity first. It reallocates when the array is too small or flagged shared,
 * so an array marked shared is never written in place.
 */
package app.core;

import java.util.Arrays;
import java.util.Collection;

public abstract class ArrayBuilder extends BuilderBase {

    public int size;

    public boolean shared;

    public Object[] elements;

    public ArrayBuilder(int initialCapacity) {
        super();
        checkNonNegative(initialCapacity, "initialCapacity");
        this.elements = new Object[initialCapacity];
        this.size = 0;
    }

    public final void addItem(Object element) {
        // Throws NullPointerException for a null element before capacity or size change.
        element.getClass();
        this.ensureCapacity(1);
        this.elements[this.size++] = element;
    }

    public final void addVarargs(Object... items) {
        int count = items.length;
        checkNonNullElements(count, items);
        this.ensureCapacity(count);
        System.arraycopy(items, 0, this.elements, this.size, count);
        this.size += count;
    }

    public final void addIterable(Iterable<?> items) {
        if (items instanceof Collection) {
            Collection collection = (Collection) items;
            // Reserving the whole collection size up front avoids repeated growth in the
            // per-element loop.
            this.ensureCapacity(collection.size());
            if (collection instanceof ImmutableCollectionBase) {
                // Immutable collections copy straight into the array at the current size and
                // return the new size.
                this.size = ((ImmutableCollectionBase) collection).copyTo(this.size, this.elements);
                return;
            }
        }
        for (Object item : items) {
            this.add(item);
        }
    }

    public final void ensureCapacity(int extra) {
        Object[] current = this.elements;
        // Needed room is the used count plus extra: size 10 and extra 3 asks expandedCapacity for
        // 13.
        int newCapacity = expandedCapacity(current.length, this.size + extra);
        // a shared array must be copied before it is written again
        if (newCapacity > current.length || this.shared) {
            this.elements = Arrays.copyOf(this.elements, newCapacity);
            this.shared = false;
        }

    }
}
