package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public RecyclerView recyclerView;
    /**
     * All plain fields; the numbers start at 0 and valid starts at false.
     */
    public boolean valid;
    public int offset;
    public int itemCount;
    public int position;
}
