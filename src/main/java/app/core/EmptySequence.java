/*
 * A shared empty source: every positional lookup returns the same singleton, whatever the index,
 * and iteration yields no elements, so callers can hold it wherever no entries exist.
 */
package app.core;

import java.util.Iterator;
import kotlin.collections.EmptyIterator;

public final class EmptySequence implements CharSequenceSource, IndexedSource {

    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final CharSequenceSource sourceAt(int index) {
        return INSTANCE;
    }

    @Override
    public final CharSequenceSource altSourceAt(int index) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

}
