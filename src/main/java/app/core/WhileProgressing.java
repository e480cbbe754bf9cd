/*
 * Stateless value: every instance equals every other, hashes to 10000 and prints as
 * WhileProgressing(ms=10000).
 */
package app.core;

public final class WhileProgressing extends Providers {
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof WhileProgressing);
    }

    public final int hashCode() {
        return (int) 10000L;
    }

    public final String toString() {
        return "WhileProgressing(ms=10000)";
    }
}
