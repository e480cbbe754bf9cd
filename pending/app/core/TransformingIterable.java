/*
 * Lazy view over another Iterable. Each iterator() call takes a fresh iterator from the source and
 * wraps it with the stored predicate, so later iterations see later changes to the source.
 */
package app.core;

import java.util.Iterator;

public final class TransformingIterable extends IterableBase {
    public final Iterable source;
    public final ObjectPredicate transform;

    public TransformingIterable(Iterable iterable, ObjectPredicate objectPredicate) {
        this.source = iterable;
        this.transform = objectPredicate;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        Iterator it = this.source.iterator();
        ObjectPredicate objectPredicate = this.transform;
        // Forces a NullPointerException here if the source returned a null iterator.
        it.getClass();
        return new FilteredIterator(it, objectPredicate);
    }
}
