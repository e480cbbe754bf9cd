/*
 * Returns the wrapped set's size as an Integer each time it is called. kind is stored, but every
 * branch computes the same value.
 */
package app.core;

import java.util.HashSet;

public final class SetSizeSupplier implements ResultTask {
    public final int kind;
    public final HashSet set;

    public SetSizeSupplier(HashSet set, int kind) {
        this.kind = kind;
        this.set = set;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The size is read at call time, so it reflects changes made to the set after
                // construction.
                return Integer.valueOf(this.set.size());
            case 1:
                return Integer.valueOf(this.set.size());
            default:
                return Integer.valueOf(this.set.size());
        }
    }
}
