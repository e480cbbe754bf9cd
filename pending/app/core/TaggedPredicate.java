package app.core;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/** Predicate whose behaviour is selected by {@link #kind}. */
public final class TaggedPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public TaggedPredicate(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Predicate and(Predicate predicate) {
        int i = this.kind;
        return Predicate$_CC.$default$and(this, predicate);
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
        return Predicate$_CC.$default$negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        int i = this.kind;
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Boolean) ((ExpiryPredicate) this.target).convert(obj)).booleanValue();
            case 1:
                FilterState filterState = (FilterState) this.target;
                FilterEntry filterEntry = (FilterEntry) obj;
                return !filterState.excluded.contains(filterEntry);
            default:
                return ((Boolean) ((DispatchFunction) this.target).convert(obj)).booleanValue();
        }
    }
}
