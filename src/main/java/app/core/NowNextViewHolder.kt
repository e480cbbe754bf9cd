package app.core

import androidx.recyclerview.widget.RecyclerView

/** A row of the timeline's now/next list: one [NowNextItemView] that fills the row. */
class NowNextViewHolder(@JvmField val view: NowNextItemView) : RecyclerView.ViewHolder(view)
