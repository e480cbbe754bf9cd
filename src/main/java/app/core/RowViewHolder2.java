package app.core;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Holder for one channel row and its channel container view.
 */
public final class RowViewHolder2 extends ViewHolder {
    public final View container;

    public final ChannelRowView row;

    public RowViewHolder2(ChannelRowView row, View item, LinearLayout channelContainer)

    {
        super(item);
        this.row = row;
        container = channelContainer;
    }
}
