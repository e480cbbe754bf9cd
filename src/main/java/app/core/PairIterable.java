/*
 * Iterable holding a source and two Converters; every iterator call creates a new FlatMapIterator
 * over this object, so each iteration starts from its own iterator.
 */
package app.core;

import java.util.Iterator;

public final class PairIterable implements CharSequenceSource {
    public final CharSequenceSource source;
    public final Converter first;
    public final Converter second;

    public PairIterable(CharSequenceSource source, Converter first, Converter second) {
        this.source = source;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Iterator iterator() {
        return new FlatMapIterator(this);
    }
}
