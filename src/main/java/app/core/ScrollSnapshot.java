package app.core;

import android.os.Parcelable;

import java.util.List;

/**
 * Where one view of a layer was scrolled and whether it had the focus; path is the child indexes
 * from the layer's root view down to it.
 */
public final class ScrollSnapshot {
    public final List path;
    public final int scrollX;
    public final int scrollY;
    /** First visible position of a list, or null. */
    public final Integer firstVisible;
    /** Offset of that first visible item from the list's top. */
    public final int top;
    /** The saved state of a RecyclerView's layout, or null. */
    public final Parcelable layoutState;
    public final boolean focused;

    public ScrollSnapshot(List path, int scrollX, int scrollY, Integer firstVisible, int top, Parcelable layoutState,
            boolean focused) {
        this.path = path;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.firstVisible = firstVisible;
        this.top = top;
        this.layoutState = layoutState;
        this.focused = focused;
    }
}
