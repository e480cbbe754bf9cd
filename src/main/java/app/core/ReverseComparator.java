/*
 * Comparator that calls the wrapped comparator with its arguments swapped, so reversing it again
 * returns the wrapped comparator instead of wrapping twice.
 */
package app.core;

import java.io.Serializable;

/**
 * Reversed version of {@link #comparator}.
 */
public final class ReverseComparator extends ComparatorBase implements Serializable {
    public final ComparatorBase comparator;

    public ReverseComparator(ComparatorBase forwardComparator) {
        super(0);
        this.comparator = forwardComparator;
    }

    @Override
    public final ComparatorBase reversed() {
        return this.comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        return this.comparator.compare(b, a);
    }

    @Override
    public final boolean equals(Object o) {
        return o == this || (o instanceof ReverseComparator && this.comparator.equals(((ReverseComparator) o).comparator));
    }

    @Override
    public final int hashCode() {
        // Negating the wrapped hash gives equal reverses the same hash, usually different from the
        // forward comparator's hash.
        return -this.comparator.hashCode();
    }

    @Override
    public final String toString() {
        return this.comparator + ".reverse()";
    }
}
