/*
 * Represents an arithmetic run of ints from first toward last by a non-zero step, iterated through
 * IntRangeIterator. The stored last is whatever ViewHelper.alignToStep returns for the given
 * bounds and step, and all empty progressions compare equal.
 */
package app.core;

import java.util.Iterator;

public class IntProgression implements Iterable<Integer>, IndexedAccess {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int i, int i2, int i3) {
        if (i3 == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // Rejected because toString negates a negative step, and negating Integer.MIN_VALUE
        // overflows back to itself.
        if (i3 == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = i;
        this.last = ViewHelper.alignToStep(i, i2, i3);
        this.step = i3;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new IntRangeIterator(this.first, this.last, this.step);
    }

    public boolean equals(Object obj) {
        if (obj instanceof IntProgression) {
            // Two empty progressions are equal whatever their bounds; otherwise all three fields
            // must match.
            if (!isEmpty() || !((IntProgression) obj).isEmpty()) {
                IntProgression intProgression = (IntProgression) obj;
                if (this.first != intProgression.first || this.last != intProgression.last || this.step != intProgression.step) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        if (isEmpty()) {
            // A fixed hash for every empty progression keeps hashCode consistent with equals.
            return -1;
        }
        return ((((this.first * 31) + this.last) * 31) + this.step);
    }

    public boolean isEmpty() {
        int i = this.step;
        int i2 = this.last;
        int i3 = this.first;
        // With step 1, 5..1 is empty; with step -2, 5 down to 1 is not, and toString prints "5
        // downTo 1 step 2".
        return i > 0 ? i3 > i2 : i3 < i2;
    }

    public String toString() {
        int i = this.last;
        int i2 = this.first;
        int i3 = this.step;
        StringBuilder sb = new StringBuilder();
        if (i3 > 0) {
            sb.append(i2);
            sb.append("..");
            sb.append(i);
            sb.append(" step ");
            sb.append(i3);
        } else {
            sb.append(i2);
            sb.append(" downTo ");
            sb.append(i);
            sb.append(" step ");
            sb.append(-i3);
        }
        return sb.toString();
    }
}
