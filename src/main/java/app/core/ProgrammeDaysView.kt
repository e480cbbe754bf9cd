package app.core

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDate

/**
 * Vertical list of days. It can centre the selected day once it has a height.
 */
class ProgrammeDaysView(
    context: Context,
    @JvmField val onDayClick: DateSelectHandler,
    metrics: ScreenMetrics,
    private val onProgrammeClick: (() -> Any?)?
) : RecyclerView(context) {

    // Row height follows the font scale relative to the base scale, never shrinking below 1x
    val rowHeight = context.dpToPx(
        (48 * metrics.textScale * (resources.configuration.fontScale /
            (DisplayDefaults.fontScale.takeIf { it.isFinite() && it > 0f } ?: 1f)).coerceAtLeast(1f)).toInt()
    )
    val daysAdapter = ProgrammeDaysAdapter(context, metrics, this, DayListCallback(1))
    var selectedDate: LocalDate? = null
    private var pendingScroll = false
    private var scrollAfterLayout = false

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = daysAdapter
        itemAnimator = null
        isFocusable = true
        setBackgroundColor(ThemeDrawables.currentPalette.background)
        tag = "programme:days"
    }

    /**
     * Does nothing unless a scroll was requested. It waits until the selected date is in the
     * adapter and the view has a height. The row is centred: height 600 and row 96 give an offset
     * of 252.
     */
    fun scrollToSelectedDay() {
        if (!pendingScroll) return
        val index = daysAdapter.currentList.indexOf(selectedDate)
        if (index < 0 || height <= 0) return
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, ((height - rowHeight) / 2).coerceAtLeast(0))
        val wasAfterLayout = scrollAfterLayout
        pendingScroll = false
        scrollAfterLayout = false
        if (wasAfterLayout) {
            post { (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, ((height - rowHeight) / 2).coerceAtLeast(0)) }
        }
    }

    /**
     * Tries now and again after a post, since before the first layout the height is still 0.
     */
    fun requestScrollToSelectedDay() {
        pendingScroll = true
        scrollToSelectedDay()
        post { scrollToSelectedDay() }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // A request still pending when the view first gets a real size is retried then.
        if (pendingScroll && height > 0) {
            post { scrollToSelectedDay() }
        }
    }

    /** Set when the selected day's row should take focus once it is listed (see focusSelected). */
    var focusSelectedDay = false

    /**
     * Scrolls to the selected day and moves focus to its row, or to the strip when the row is not
     * laid out. While the day is not yet listed the request waits for onDaysSubmitted.
     */
    fun focusSelected() {
        val index = daysAdapter.currentList.indexOf(selectedDate)
        if (index < 0) return
        focusSelectedDay = false
        requestScrollToSelectedDay()
        post(DispatchRunnable6(this, index, 13))
    }

    /**
     * After a new list of days is in: visible rows are rebound so the selection mark moves, the
     * strip scrolls to the new day when the selection changed and it has no focus, and the
     * selected day is centred. A pending focus request is served now.
     */
    fun onDaysSubmitted(previous: LocalDate?, target: LocalDate, days: List<LocalDate>) {
        post(TaskRunner5(this, previous, target, ArrayList(days), 15))
        if (focusSelectedDay) {
            focusSelected()
        }
    }
}
