/*
 * Read-only list view that exposes every second element of a shared array, starting at offset and
 * holding count elements. It reports itself as a partial view of larger storage.
 */
package app.core;

import java.util.Objects;
import com.google.common.base.Preconditions;

public final class EntryArrayList extends ImmutableList {
    public final transient Object[] entries;
    public final transient int offset;
    public final transient int count;

    public EntryArrayList(Object[] entries, int offset, int count) {
        this.entries = entries;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public final Object get(int i) {
        // An index outside 0..count-1 throws. With offset 1, index 2 reads entries[5].
        Preconditions.checkElementIndex(i, this.count);
        // entries holds pairs; offset picks the side of each pair
        Object obj = this.entries[(i * 2) + this.offset];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.count;
    }
}
