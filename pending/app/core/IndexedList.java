/*
 * A WrappedList that also declares RandomAccess, passing every constructor argument straight to
 * WrappedList.
 */
package app.core;

import java.util.List;
import java.util.RandomAccess;

public final class IndexedList extends WrappedList implements RandomAccess
{
    public IndexedList(final MapBackedMultimap multimap, final Object o, final List list, final WrappedList list2) {
        super(multimap, o, list, list2);
    }
}
