/*
 * Immutable pair of two long counters compared by value, with a matching hash and text form.
 */
package app.core;

public final class Generation {

    public final long all;
    public final long own;

    public Generation(long all, long own) {
        this.all = all;
        this.own = own;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Generation)) return false;
        Generation otherGeneration = (Generation) other;
        if (all != otherGeneration.all) return false;
        if (own != otherGeneration.own) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by xor of its high and low halves, then returns 31 times the
        // first plus the second; for example all=1 and own=2 give 33.
        long l1 = all;
        long l2 = (l1 >>> 32) ^ l1;
        long l3 = own;
        long l4 = (l3 >>> 32) ^ l3;
        return (31 * (int) l2) + (int) l4;
    }

    @Override
    public String toString() {
        return "Generation(all=" + all + ", own=" + own + ")";
    }
}
