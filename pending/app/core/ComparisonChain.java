/*
 * Abstract chained comparison: each compare overload returns the chain to use for the next
 * comparison, and getResult gives the final outcome.
 */
package app.core;

import java.util.Comparator;

public abstract class ComparisonChain {
    public static final DefaultComparison EQUAL;
    public static final FixedComparison GREATER;
    public static final FixedComparison LESS;

    static {
        // Shared instances: EQUAL is a DefaultComparison, and LESS and GREATER are
        // FixedComparisons built with -1 and 1.
        EQUAL = new DefaultComparison();
        LESS = new FixedComparison(-1);
        GREATER = new FixedComparison(1);
    }

    public abstract ComparisonChain compare(boolean left, boolean right);

    public abstract ComparisonChain compare(Object left, Object right, Comparator comparator);

    public abstract ComparisonChain compare2(boolean left, boolean right);

    public abstract ComparisonChain compare(int left, int right);

    public abstract ComparisonChain compare(long left, long right);

    public abstract int getResult();
}
