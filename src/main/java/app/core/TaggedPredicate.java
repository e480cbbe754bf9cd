/*
 * Tests values by dispatching on the kind tag given at construction, with the target interpreted
 * according to that tag.
 */
package app.core;


import java.util.function.Predicate;

/** Predicate whose behaviour is selected by {@link #kind}. */
public final class TaggedPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public TaggedPredicate(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * and, or and negate read kind but always fall back to Predicate's default combinators, so
     * composed predicates still call test.
     */
    @Override
    public Predicate and(Predicate predicate) {
        int i = this.kind;
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate predicate) {
        int i = this.kind;
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 1 treats the target as an exclusion set: with target [a, b], a is rejected and c is
        // accepted. A target of the wrong type fails with ClassCastException only when test runs,
        // not at construction.
        switch (this.kind) {
            case 0:
                return ((Boolean) ((ExpiryPredicate) this.target).convert(obj)).booleanValue();
            case 1:
                java.util.Collection excluded = (java.util.Collection) this.target;
                Object filterEntry = obj;
                return !excluded.contains(filterEntry);
            default:
                return ((Boolean) ((DispatchFunction) this.target).convert(obj)).booleanValue();
        }
    }
}
