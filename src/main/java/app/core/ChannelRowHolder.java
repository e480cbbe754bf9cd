/*
 * RecyclerView holder that keeps a channel row view and the layout containing channels.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ChannelRowHolder extends ViewHolder {
    public final View container;

    public final ChannelRowView row;

    public ChannelRowHolder(ChannelRowView row, View item, LinearLayout channelContainer)

    {
        super(item);
        this.row = row;
        // container holds channelContainer, not the item view given to super.
        container = channelContainer;
    }
}
