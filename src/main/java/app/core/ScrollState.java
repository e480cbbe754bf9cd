package app.core;

import android.os.Parcelable;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;

public final class ScrollState {
    public RecyclerView recyclerView;
    /**
     * All plain fields; the numbers start at 0 and valid starts at false.
     */
    public boolean valid;
    public int offset;
    public int itemCount;
    public int position;
    /** A list's saved layout-manager state, kept across a rebuild of the list. */
    public Parcelable parcelable;
    /** Per-row states saved beside it, by row key (the season lists keep them by season number). */
    public Map<Object, Object> map;

    public ScrollState() {
    }

    /** A saved list: its layout-manager state and the per-row states. */
    public ScrollState(Parcelable parcelable, Map<Object, Object> map) {
        this.parcelable = parcelable;
        this.map = map;
    }
}
