/*
 * Supplies BaseIterator's transform step by passing each input through the mapper's apply, over a
 * wrapped iterator.
 */
package app.core;

import java.util.Iterator;

public final class TransformingIterator2 extends BaseIterator {
    public final Mapper2 mapper;
    public TransformingIterator2(Iterator iterator, Mapper2 mapper) {
        super(iterator);
        this.mapper = mapper;
    }

    @Override
    public final Object transform(Object input) {
        
        return this.mapper.apply(input);
    }
}
