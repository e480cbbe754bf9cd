package app.core

import androidx.recyclerview.widget.RecyclerView

/** A channel row of a channel search grid: the grid it belongs to and the [ChannelRowView] it shows. */
class ChannelResultHolder(@JvmField val grid: ChannelGridView, @JvmField val row: ChannelRowView) : RecyclerView.ViewHolder(row)
