/*
 * Value pair of two ints, first and rest, with two shared presets, SHORT (1, 2) and LONG (2, 10).
 * Equality, hash and text form use both fields.
 */
package app.core;

public final class RingParts {
    public static final RingParts SHORT = new RingParts(1, 2);
    public static final RingParts LONG = new RingParts(2, 10);
    public final int first;
    public final int rest;

    public RingParts(int first, int rest) {
        this.first = first;
        this.rest = rest;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if(this == other) {
            result = true;
        }
        else if(other instanceof RingParts && this.first == ((RingParts) other).first && this.rest == ((RingParts) other).rest) {
            result = true;
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Hash is first times 31 plus rest; for example, LONG gives 2 × 31 + 10 = 72.
        return (this.first * 31) + this.rest;
    }

    @Override
    public final String toString() {
        int first = this.first;
        int rest = this.rest;
        return StringBuilders.formatPair(first, rest, "RingParts(first=", ", rest=", ")");
    }
}
