package app.core;

import java.util.Iterator;
import kotlin.jvm.functions.Function2;

/**
 * kind selects how source is read: 0 as array, 1 as Iterable, 2 through LineIterator, 3 as
 * sequence builder block, 4 as the iterator itself, and anything else as CharSequence. A mismatched source
 * fails with ClassCastException.
 */
public final class SourceIterable implements CharSequenceSource {
    public final int kind;
    public final Object source;

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0: {
                return ArrayIterators.iterator((Object[]) source);
            }
            case 1: {
                return ((Iterable<?>) source).iterator();
            }
            case 2: {
                return new LineIterator(this);
            }
            case 3: {
                return kotlin.sequences.SequencesKt.iterator((Function2) source);
            }
            case 4: {
                // Returns the same iterator every time, so only one pass sees the elements.
                return (Iterator<?>) source;
            }
            default: {
                return kotlin.text.StringsKt.iterator((CharSequence) source);
            }
        }
    }

    public SourceIterable(Function2 source) {
        this.kind = 3;
        this.source = source;
    }

    public SourceIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }
}
