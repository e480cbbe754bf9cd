package app.core

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bg.orbit.tv.R

/**
 * Adapter backing the manager's single RecyclerView. Each item is one of:
 *   - [Playlist]
 *   - [GroupItem]
 *   - [Channel]
 */
class ChannelManagerAdapter(
    private val host: ChannelManagerScreen,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The screen this adapter fills, under the name the screen's runnables read. */
    @JvmField
    val owner: ChannelManagerScreen = host

    private var items: List<Any> = emptyList()
    private var pendingFocusIndex: Int = -1

    /** The row to focus once the list is laid out (pendingFocusIndex), -1 for none. */
    var scrollTarget: Int
        get() = pendingFocusIndex
        set(value) {
            pendingFocusIndex = value
        }

    override fun getItemCount(): Int = items.size

    /** Drops every row until the next [updateItems]. */
    fun clear() {
        items = emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is only one view type: every row is a chip. Its empty click handler is replaced on
        // each bind.
        val button = DeviceUtils.createChip(host.context, "", 0) { }.apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            textSize = host.theme.textSize
            // Two lines fit the group label: the name and the channel count.
            maxLines = 2
            ellipsize = android.text.TextUtils.TruncateAt.END
            setTextColor(ThemeDrawables.chipColors())
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
        return RowViewHolder(button)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as RowViewHolder
        val item = items[position]
        val button = row.button

        button.text = when (item) {
            is Playlist -> item.name
            is GroupItem -> {
                // Two-line: group name on first line, smaller "N channels" on second. Blank group
                // names get a generic label so the row isn't blank.
                val groupLabel = item.name.ifBlank {
                    host.context.getString(R.string.channel_manager_no_group)
                }
                SpannableStringBuilder().apply {
                    append(groupLabel)
                    append('\n')
                    // The count's start offset lets only the count be shrunk to 85%.
                    val countStart = length
                    val n = item.count
                    // n is passed twice: once to pick the plural form and once to fill in the
                    // number.
                    append(
                        host.context.resources.getQuantityString(
                            R.plurals.channel_manager_channels,
                            n,
                            n
                        )
                    )
                    setSpan(
                        RelativeSizeSpan(0.85f),
                        countStart,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // Hidden channels are prefixed with "○ ".
            is Channel -> {
                // Overrides are looked up by channel id. A channel with no entry is shown as
                // visible.
                val settings = host.channelList.overrides[item.id]
                val name = item.name
                if (settings != null && settings.hidden) "○ $name" else name
            }
            else -> ""
        }
        // Because the text is copied, screen readers also get the hidden-channel prefix and the
        // two-line group label.
        button.contentDescription = button.text
        button.tag = "channelManager:row:$position"
        // The listener captures this bind's item, so a recycled row clicks through to its new
        // item.
        button.setOnClickListener { host.onRowClick(item) }
    }

    /** The same as [updateItems], under the name the group loader calls. */
    fun update(next: List<Any>, scrollToIndex: Int, emptyMessageRes: Int, preserveScroll: Boolean) =
        updateItems(next, scrollToIndex, emptyMessageRes, preserveScroll)

    /**
     * Replaces rows atomically and shows [emptyMessageRes] when there are none. Otherwise the row at
     * [scrollToIndex] (clamped to the list) is scrolled to, unless [preserveScroll] is set, and
     * focused once the recycler has laid out its new contents.
     */
    fun updateItems(
        next: List<Any>,
        scrollToIndex: Int,
        emptyMessageRes: Int,
        preserveScroll: Boolean
    ) {
        items = next
        // The whole list is rebound with no diffing, because any list may replace any other.
        notifyDataSetChanged()
        host.emptyView.apply {
            text = host.context.getString(emptyMessageRes)
            isVisible = next.isEmpty()
        }
        if (next.isNotEmpty()) {
            // An index past the end goes to the last row: 10 with 4 items becomes 3, and -1
            // becomes 0. This is done only when the list is non-empty, because coerceIn throws for
            // the range 0..-1.
            val scrollTargetPosition = scrollToIndex.coerceIn(0, next.lastIndex)
            if (!preserveScroll) {
                val lm = host.recyclerView.layoutManager as LinearLayoutManager
                lm.scrollToPositionWithOffset(scrollTargetPosition, 0)
            }

            if (items.isNotEmpty()) {
                // This is stored in a field, so a listener from an earlier update that is still
                // waiting focuses the newest target instead of an old one.
                pendingFocusIndex = scrollTargetPosition
                // Runs before the next draw, so the target row has been laid out.
                OneShotPreDrawListener.add(host.recyclerView) {
                    val idx = pendingFocusIndex
                    val target = if (idx >= 0) {
                        host.recyclerView.findViewHolderForAdapterPosition(idx) as? RowViewHolder
                    } else {
                        null
                    }
                    // If the row is not laid out at that draw, nothing gets focus. The listener
                    // runs only once, so it does not try again.
                    if (target != null) {
                        target.button.requestFocus()
                        // Clearing the field makes any other waiting listener do nothing.
                        pendingFocusIndex = -1
                    }
                }
            }
        }
    }
}
