/*
 * Comparator with two modes chosen by kind. Kind 0 orders by an array of Converter selectors, and
 * any other kind orders by a Matcher2 score with the highest score first.
 */
package app.core;

import java.util.Comparator;


public final class ComparatorAdapter implements Comparator {
    public final int kind;
    public final Object keys;

    public ComparatorAdapter(int kind, Object keys) {
        this.kind = kind;
        this.keys = keys;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // compares by each selector in turn until one differs
                int length = 0;
                for (Converter selector : (Converter[]) this.keys) {
                    length = MiscUtils.compareNullable((Comparable) selector.convert(obj), (Comparable) selector.convert(obj2));
                    if (length != 0) {
                        return length;
                    }
                }
                // A tie on every selector, or an empty selector array, gives 0.
                return length;
            default:
                Matcher2 matcher = (Matcher2) this.keys;
                // The reversed subtraction puts higher scores first. A score of 1 for obj and 0
                // for obj2 gives -1.
                return matcher.matches(obj2) - matcher.matches(obj);
        }
    }
}
