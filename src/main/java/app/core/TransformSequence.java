package app.core;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * A sequence whose items are another sequence's items passed through a function, as a regex
 * match's group list walks its groups; ViewTreeIterator's kind 0 iterates it.
 */
public final class TransformSequence implements Sequence {
    public final Sequence items;
    public final Function1 mapper;

    public TransformSequence(Sequence items, Function1 mapper) {
        this.items = items;
        this.mapper = mapper;
    }

    @Override
    public final Iterator iterator() {
        return new ViewTreeIterator(this);
    }
}
