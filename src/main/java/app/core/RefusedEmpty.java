/*
 * Data-free removal result: any RefusedEmpty equals any other, the hash is a fixed constant, and
 * INSTANCE is the shared instance to reuse.
 */
package app.core;

public final class RefusedEmpty implements RemovalResult {
    public static final RefusedEmpty INSTANCE = new RefusedEmpty();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof RefusedEmpty;
    }

    @Override
    public final int hashCode() {
        return 1236471737;
    }

    @Override
    public final String toString() {
        return "Refused";
    }
}
