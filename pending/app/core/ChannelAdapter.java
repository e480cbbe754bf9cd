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

    /** Shows these channels, in this order. */
    public final void submitList(List channels) {
        this.items.clear();
        this.items.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelRowView row = (ChannelRowView) this.rowFactory.convert(this.activity);
        this.prepareRow.convert(row);
        LinearLayout container = new LinearLayout(this.activity);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (this.onProgramme != null) {
            row.setOnLongClickListener((View view) -> {
                Channel channel = row.getChannel();
                if (channel != null) {
                    this.onProgramme.convert(channel);
                }
                return true;
            });
        }
        return new RowViewHolder2(row, container, container);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindRow.invoke(((RowViewHolder2) holder).row, this.items.get(position), Integer.valueOf(position));
    }
}
