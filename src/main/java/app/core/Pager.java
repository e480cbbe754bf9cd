package app.core;

import java.util.Iterator;

/**
 * Tells a paged listing when to stop: at the first page holding an object that stopAt accepts.
 */
public final class Pager implements Converter {
    public final Converter stopAt;

    public Pager(Converter stopAt) {
        this.stopAt = stopAt;
    }

    @Override
    public Object convert(Object page) {
        Iterator iterator = ((BrowseResult) page).objects.iterator();
        while (iterator.hasNext()) {
            if (Boolean.TRUE.equals(this.stopAt.convert(iterator.next()))) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
