/*
 * Read-only list view over a shared object array, reading every second slot from a starting offset
 * and reporting itself as a partial view.
 */
package app.core;

import java.util.Objects;

import com.google.common.base.Preconditions;

public final class ImmutableObjectList extends ImmutableList {
    public final transient Object[] entries;
    public final transient int offset;
    public final transient int size;

    public ImmutableObjectList(Object[] entries, int offset, int size) {
        this.entries = entries;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, this.size);
        // Elements sit two slots apart from offset: with offset 1, index 3 reads slot 7. A null
        // slot raises NullPointerException.
        Object obj = this.entries[index + index + this.offset];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
