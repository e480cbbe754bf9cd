package app.core;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

/**
 * An ordering that uses the first comparator in a list to decide where possible. If the first comparator concludes
 * that the two arguments are equal, the second one is tried, followed by the third, and so on.
 */
public final class CompoundOrdering extends ComparatorBase implements Serializable {
    public final Comparator[] comparators;

    public CompoundOrdering(ComponentComparator primary, ComponentComparator secondary) {
        super(0);
        this.comparators = new Comparator[]{primary, secondary};
    }

    @Override
    public final int compare(Object left, Object right) {
        for (int i = 0; i < this.comparators.length; i++) {
            int result = this.comparators[i].compare(left, right);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof CompoundOrdering) {
            return Arrays.equals(this.comparators, ((CompoundOrdering) object).comparators);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.comparators);
    }

    @Override
    public final String toString() {
        return "Ordering.compound(" + Arrays.toString(this.comparators) + ")";
    }
}
