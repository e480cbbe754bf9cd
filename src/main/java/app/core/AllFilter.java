/*
 * Singleton MediaFrame meaning all: any AllFilter instance equals it, every instance shares one
 * fixed hash, and it prints as All.
 */
package app.core;

public final class AllFilter implements MediaFrame {
    public static final AllFilter INSTANCE = new AllFilter();

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof AllFilter;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -560323760;
    }

    @Override
    public final String toString() {
        return "All";
    }
}
