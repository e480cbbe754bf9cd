package app.core

import androidx.recyclerview.widget.RecyclerView

/** A row of the channel manager's list: one chip that fills the row. */
class RowViewHolder(@JvmField val button: ActionButton) : RecyclerView.ViewHolder(button)
