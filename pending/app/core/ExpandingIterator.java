package app.core;

import java.util.Objects;

import java.util.Iterator;

import app.core.GD0;
import app.core.h40;

/** Iterates the value of a run of key/count pairs, yielding that value count times in a row. */
public final class ExpandingIterator extends GD0 {
    public final Iterator source;
    public Object current;
    public int remaining;

    public ExpandingIterator(GD0 source) {
        super(0);
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        return this.remaining > 0 || this.source.hasNext();
    }

    @Override
    public final Object next() {
        if (this.remaining <= 0) {
            h40 entry = (h40) this.source.next();
            this.current = entry.a;
            this.remaining = entry.a();
        }
        this.remaining--;
        Object v = this.current;
        Objects.requireNonNull(v);
        return v;
    }
}
