package app.core;

import java.util.Iterator;
import kotlin.jvm.functions.Function2;

/**
 * kind selects how source is read: 0 as array, 1 as Iterable, 2 through LineIterator, 3 as
 * SequenceHolder, 4 as the iterator itself, and anything else as CharSequence. A mismatched source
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
                SequenceHolder holder = (SequenceHolder) source;
                BuilderIterator builder = new BuilderIterator();
                builder.callback = HttpUtils
                        .wrapContinuation(builder, builder, (Function2) holder);
                return builder;
            }
            case 4: {
                // Returns the same iterator every time, so only one pass sees the elements.
                return (Iterator<?>) source;
            }
            default: {
                return new CharSequenceIterator((CharSequence) source);
            }
        }
    }

    public SourceIterable(Function2 source) {
        this.kind = 3;
        this.source = (SequenceHolder) source;
    }

    public SourceIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }
}
