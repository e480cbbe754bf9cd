package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The base of the app's list adapters: a RecyclerView adapter over plain view holders, so one
 * adapter can hand out holders of several kinds (its subclasses pick them by view type).
 */
public abstract class AdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Binds every row again, after the data behind the list changed. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
