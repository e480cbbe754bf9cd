/*
 * A stateless Providers value: all instances are equal, hash to 2000 and print as Within(ms=2000).
 */
package app.core;

public final class TwoSecondWindow extends Providers {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TwoSecondWindow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the same constant, 2000, for every instance, which agrees with equals
        // treating all instances as equal.
        return (int) 2000L;
    }

    @Override
    public final String toString() {
        return "Within(ms=2000)";
    }
}
