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
    private val onDayClick: DateSelectHandler,
    metrics: ScreenMetrics,
    private val onProgrammeClick: Converter
) : RecyclerView(context) {

    // Row height follows the font scale relative to the base scale, never shrinking below 1x
    private val rowHeight = context.dpToPx(
        (48 * metrics.textScale * (resources.configuration.fontScale /
            (FontScaling.baseScale.takeIf { it.isFinite() && it > 0f } ?: 1f)).coerceAtLeast(1f)).toInt()
    )
    private val daysAdapter = ProgrammeDaysAdapter(context, metrics, this, DayListCallback(1))
    private var selectedDate: LocalDate? = null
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
        val index = daysAdapter.data.dates.indexOf(selectedDate)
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
}
