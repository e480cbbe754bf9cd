package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of one row of the app's lists: the row's view, which the holder's subclass types. */
public abstract class RowHolder extends RecyclerView.ViewHolder {
    public RowHolder(View itemView) {
        super(itemView);
    }
}
