/*
 * Keeps extras as a chain of frozen links, each adding a Holder2 of bindings on top of its parent.
 * Links are built unfrozen, filled, then frozen, and only frozen links may serve as parents. merge
 * flattens two chains into one new parentless link, and it rejects any key bound in both.
 */
package app.core;

import java.util.Set;
import com.google.common.base.Preconditions;

@SuppressWarnings("unchecked") public abstract class SpanExtras {
    // Merge two SpanExtras into one; a key bound in both fails the argument check.
    public static SpanExtras merge(SpanExtras one, SpanExtras two) {
        one.getClass();
        // EMPTY on either side returns the other one unchanged, with no copying.
        if (one == EmptySpanExtras.EMPTY) return two;
        two.getClass();
        if (two == EmptySpanExtras.EMPTY) return one;

        Set<SpanExtras> objects = SetFactory.construct(2, one, two);
        if (objects.isEmpty()) return EmptySpanExtras.EMPTY;
        // When the set holds a single element, that element is returned as is.
        if (objects.size() == 1) return objects.iterator().next();

        // The total across both chains sizes the combined Holder2 up front; a total of 0 yields
        // EMPTY.
        int size = 0;
        for (SpanExtras spanExtras : objects) {
            for (SpanExtras curr = spanExtras; curr != null; curr = curr.parent) {
                size += curr.bindings.size;
            }
        }
        if (size == 0) return EmptySpanExtras.EMPTY;

        Holder2 combinedBindings = new Holder2(size);
        for (SpanExtras spanExtras : objects) {
            for (SpanExtras curr = spanExtras; curr != null; curr = curr.parent) {
                for (int i = 0; i < curr.bindings.size; i++) {
                    // put returns the previous value for a key, so a non-null result means a
                    // duplicate and fails the check.
                    Preconditions.checkArgument(combinedBindings.put((NoOp) curr.bindings.key(i), curr.bindings.value(i)) == null,
                            "Duplicate bindings: %s", curr.bindings.key(i));
                }
            }
        }
        // The merged link has no parent, so freeze returns that link itself.
        return new EmptySpanExtras(null, combinedBindings).freeze();
    }

    public static final NoOp EMPTY_KEY = new NoOp();

    // Chain of linked maps, to be built incrementally.
    // SpanExtras should be immutable, so clients should pass a frozen parent.
    public final SpanExtras parent;
    // Bindings added on top of the parent's.
    public final Holder2 bindings;
    public boolean frozen = false;

    public SpanExtras(SpanExtras parent, Holder2 bindings) {
        if (parent != null) {
            // An unfrozen parent fails with IllegalStateException.
            Preconditions.checkState(parent.frozen);
        }
        this.parent = parent;
        this.bindings = bindings;
    }

    // Marks this as frozen; a link without bindings collapses to its parent.
    public final SpanExtras freeze() {
        if (frozen) throw new IllegalStateException("Already frozen");
        frozen = true;
        // A link with a parent but no bindings returns the parent, so callers must use the
        // returned value.
        if (parent != null && bindings.isEmpty()) return parent;
        return this;
    }

    public final boolean hasKeyInChain() {
        // Checks this link's bindings, then each parent's in turn.
        return bindings.containsKey(EMPTY_KEY) || (parent != null && parent.hasKeyInChain());
	}

    @Override
    public final String toString() {
        StringBuilder out = new StringBuilder("SpanExtras<");
        for (SpanExtras x = this; x != null; x = x.parent) {
            for (int i = 0; i < x.bindings.size; i++) {
                // Only the values are printed, starting from this link and moving towards the
                // root.
                out.append("[").append(x.bindings.value(i)).append("], ");
            }
        }
        return out.append(">").toString();
    }
}
