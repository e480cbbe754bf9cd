/*
 * Represents a range of comparable values as a pair of bound objects, checks the pair when it is
 * built, and tests membership through the bounds' own comparisons. Equality, hash code and text
 * form all come from the two bounds.
 */
package app.core;

public final class LongRange3 extends RangeBase implements ObjectPredicate {
    public static final int SERIAL_VERSION;
    public final RangeBound lowerBound;
    public final RangeBound upperBound;

    static {
        SERIAL_VERSION = 0;
        FixedBound coVar = FixedBound.BELOW_ALL;
        FixedBound coVar2 = FixedBound.ABOVE_ALL;
        new LongRange3(coVar, coVar2);
    }

    public LongRange3(RangeBound foVar, RangeBound foVar2) {
        this.lowerBound = foVar;
        this.upperBound = foVar2;
        // The pair is accepted only when the lower bound compares at or below the upper one, the
        // lower is not ABOVE_ALL and the upper is not BELOW_ALL. Any other pair is rejected with a
        // message showing it as lower..upper.
        if (foVar.compareBound(foVar2) <= 0 && foVar != FixedBound.ABOVE_ALL && foVar2 != FixedBound.BELOW_ALL) {
            return;
        }
        StringBuilder sb = new StringBuilder(16);
        foVar.describeAsLowerBound(sb);
        sb.append("..");
        foVar2.describeAsUpperBound(sb);
        throw new IllegalArgumentException("Invalid range: ".concat(sb.toString()));
    }

    public static LongRange3 create(Long l, Long l2) {
        return new LongRange3(new FixedBound(l, 2), new ValueBound(l2));
    }

    @Override
    public final boolean apply(Object obj) {
        Comparable comparable = (Comparable) obj;
        // A null value fails here with NullPointerException before either bound is asked.
        comparable.getClass();
        // A value is inside the range when the lower bound reports being below it and the upper
        // bound does not.
        return this.lowerBound.isLessThan(comparable) && !this.upperBound.isLessThan(comparable);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LongRange3)) {
            return false;
        }
        LongRange3 longRange3 = (LongRange3) obj;
        return this.lowerBound.equals(longRange3.lowerBound) && this.upperBound.equals(longRange3.upperBound);
    }

    @Override
    public final int hashCode() {
        // Combines the two bounds as lower * 31 + upper, so swapping the bounds changes the hash.
        return this.upperBound.hashCode() + (this.lowerBound.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder(16);
        this.lowerBound.describeAsLowerBound(sb);
        sb.append("..");
        this.upperBound.describeAsUpperBound(sb);
        return sb.toString();
    }
}
