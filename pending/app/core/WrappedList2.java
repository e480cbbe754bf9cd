/*
 * Read-only list view over a ListSource. size and isPartialView are passed to the source. get
 * reads the source's backing ItemArray directly.
 */
package app.core;

import com.google.common.base.Preconditions;

public final class WrappedList2 extends ImmutableList {
    public final ListSource source;

    public WrappedList2(ListSource source) {
        super();
        this.source = source;
    }

    @Override
    public final Object get(int index) {
        ListSource l = source;

        // Mode 0 -> index-based view (ItemView); any other mode -> direct element access.
        switch (l.mode) {
            case 0: {
                ItemArray items = ((EmptyChannelList) l.backing).data;
                // Throws IndexOutOfBoundsException unless 0 <= index < items.count; with a count
                // of 3, index 3 throws.
                Preconditions.checkElementIndex(index, items.count);
                // Builds a new ItemView on every call instead of returning a stored object.
                return new ItemView(items, index);
            }
            default: {
                ItemArray items = ((EmptyChannelList) l.backing).data;
                Preconditions.checkElementIndex(index, items.count);
                return items.elements[index];
            }
        }
    }

    @Override
    public final boolean isPartialView() {
        return source.isPartialView();
    }

    @Override
    public final int size() {
        return source.size();
    }
}
