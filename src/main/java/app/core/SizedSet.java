/*
 * Set base class whose final size() returns count(), so subclasses supply count() and an iterator.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet extends AbstractSet implements Set, Countable {
    public SizedSet() {}

    @Override
    public final int size() {
        return count();
    }

    public abstract int count();

    public SizedSet(int i) {}
}
