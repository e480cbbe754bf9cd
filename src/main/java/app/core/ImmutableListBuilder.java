/*
 * Collects non-null elements in the inherited array and builds an immutable result sized to what
 * was added.
 */
package app.core;

import java.util.Objects;

public class ImmutableListBuilder<E> extends ArrayBuilder {
    public ImmutableListBuilder(int expectedSize) {
        super(expectedSize);
    }

    @Override
    public BuilderBase add(Object element) {
        return addObject(element);
    }

    /**
     * A null element is rejected with NullPointerException before anything is stored; add and
     * addElement both route here.
     */
    public ImmutableListBuilder addObject(Object element) {
        Objects.requireNonNull(element);
        addItem(element);
        return this;
    }

    public ImmutableListBuilder addElement(Object element) {
        return addObject(element);
    }

    /**
     * Only the iterable itself is null-checked here.
     */
    public ImmutableListBuilder addAll(Iterable elements) {
        Objects.requireNonNull(elements);
        addIterable(elements);
        return this;
    }

    /**
     * Zero elements give ImmutableArraySet.EMPTY and one gives a SingletonImmutableList. Larger
     * counts go to ImmutableSet.construct, whose size then replaces size, and shared is set
     * because the result was built from this builder's elements array.
     */
    public ImmutableSet build() {
        int expectedSize = size;
        switch (expectedSize) {
            case 0:
                return ImmutableArraySet.EMPTY;
            case 1:
                Object singleton = elements[0];
                Objects.requireNonNull(singleton);
                return new SingletonImmutableList(singleton);
            default:
                ImmutableSet m = ImmutableSet.construct(expectedSize, elements);
                this.size = m.size();
                shared = true;
                return m;
        }
    }
}
