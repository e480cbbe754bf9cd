package app.core

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDate

/** The programme guide's day strip adapter under the name the strip gives it. */
typealias ProgrammeDaysAdapter = DayAdapter

/**
 * The days of the programme guide's day strip (ProgrammeDaysView): one row per day, labelled
 * like the day button, the strip's selected day marked. A click picks the day (the strip's
 * onDayClick); on a d-pad, focus resting on a day marks it too.
 */
class DayAdapter(
    val context: Context,
    val metrics: ScreenMetrics,
    val daysView: ProgrammeDaysView,
    diff: DayListCallback
) : ListAdapter<LocalDate, DayHolder>(diff) {

    /** The day at [position]; public, as the row click handler (ClickHandler3 kind 3) reads it. */
    public override fun getItem(position: Int): LocalDate = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder {
        val label = TextView(context)
        label.gravity = Gravity.CENTER_VERTICAL
        label.setSingleLine(true)
        label.textSize = 15f * metrics.textScale
        label.setPadding(context.dpToPx(16), 0, context.dpToPx(16), 0)
        label.isFocusable = true
        label.isClickable = true
        label.background = ThemeDrawables.createStateDrawable(context, 0)
        label.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, daysView.rowHeight)
        val holder = DayHolder(label)
        label.setOnClickListener(ClickHandler3(3, this, holder, daysView))
        return holder
    }

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val date = getItem(position)
        val selected = date == daysView.selectedDate
        holder.label.text = formatDayLabel(context, date)
        holder.label.isSelected = selected
        holder.label.setTextColor(if (selected) ThemeDrawables.currentPalette.accent else ThemeDrawables.currentPalette.textPrimary)
        holder.label.tag = "programme:day:$date"
    }
}

/** A day row of the day strip. */
class DayHolder(val label: TextView) : RecyclerView.ViewHolder(label) {
    /** The row's position in the adapter, or -1 while it has none. */
    fun adapterPosition(): Int = bindingAdapterPosition
}

/**
 * Compares the day strip's items. [kind] is the merged list-callback's kind; kind 1 is the day
 * strip, whose items are days, the same day being the same item.
 */
class DayListCallback(val kind: Int) : DiffUtil.ItemCallback<LocalDate>() {
    override fun areItemsTheSame(oldItem: LocalDate, newItem: LocalDate): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: LocalDate, newItem: LocalDate): Boolean = oldItem == newItem
}
