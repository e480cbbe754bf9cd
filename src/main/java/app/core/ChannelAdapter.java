package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function3;

/**
 * The channel panel's rows: a row view per channel (made by rowFactory, readied once by
 * prepareRow), bound to its channel by bindRow. On touch, a long press opens the channel's
 * programme (onProgramme).
 */
public final class ChannelAdapter extends RecyclerView.Adapter {
    public final Context activity;
    public final Converter prepareRow;
    public final Function3 bindRow;
    public final Converter rowFactory;
    public final Converter onProgramme;
    public final ArrayList items = new ArrayList();

    public ChannelAdapter(Context activity, Converter prepareRow, Function3 bindRow, Converter rowFactory, Converter onProgramme) {
        this.activity = activity;
        this.prepareRow = prepareRow;
        this.bindRow = bindRow;
        this.rowFactory = rowFactory;
        this.onProgramme = onProgramme;
    }

    /**
     * The form with Kotlin defaults: bit 8 of defaults makes the rows ProgrammeViews (the default
     * row factory); no long-press programme action is set.
     */
    public ChannelAdapter(Context activity, Converter prepareRow, Function3 bindRow, Converter rowFactory, int defaults) {
        this(activity, prepareRow, bindRow, (defaults & 8) != 0 ? new DispatchFunction3(23) : rowFactory, null);
    }

    /** Shows these channels, in this order. */
    public final void submitList(List channels) {
        this.items.clear();
        this.items.addAll(channels);
        notifyDataSetChanged();
    }

    /** Same as {@link #submitList}, under the name the phone guide uses. */
    public final void setItems(List channels) {
        submitList(channels);
    }

    /** The channels shown, in order. */
    public final List getChannels() {
        return this.items;
    }

    /** Shows these channels; submitList under the name the programme guide uses. */
    public final void setChannels(List channels) {
        submitList(channels);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelRowView row = (ChannelRowView) this.rowFactory.convert(this.activity);
        this.prepareRow.convert(row);
        // The row is the item view itself: binding (GuideView) gives it RecyclerView layout params.
        LinearLayout container = new LinearLayout(this.activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (this.onProgramme != null) {
            row.setOnLongClickListener((View view) -> {
                Channel channel = row.getChannel();
                if (channel != null) {
                    this.onProgramme.convert(channel);
                }
                return true;
            });
        }
        return new ChannelRowHolder(row, row, container);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindRow.invoke(((ChannelRowHolder) holder).row, this.items.get(position), Integer.valueOf(position));
    }
}
