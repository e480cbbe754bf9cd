package app.core

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children (the action buttons of a compact touch screen) out in lines: left to right,
 * wrapping to a new line when the next one does not fit. Each child is at least [minItemSize]
 * wide, each line [lineHeight] high, with [gap] between lines and [itemSpacing] between items.
 */
class ActionFlowLayout(context: Context) : ViewGroup(context) {
    var itemSpacing: Int = 0
    var minItemSize: Int = 0
    private var gap: Int = 0
    private var lineHeight: Int = 0

    /** The shown children in line order, from the last measure; [pendingItems] is the last line. */
    var rowItems: List<View> = emptyList()
    var pendingItems: List<View> = emptyList()
    private var lines: List<List<View>> = emptyList()

    /** The space between lines. */
    fun setGap(gap: Int) {
        this.gap = gap
        requestLayout()
    }

    /** The height of every line; 0 lets each line take its tallest child's height. */
    fun setLineHeight(height: Int) {
        lineHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val available = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        val rows = ArrayList<List<View>>()
        var line = ArrayList<View>()
        var lineWidth = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            child.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                if (lineHeight > 0) MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.EXACTLY) else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val width = maxOf(child.measuredWidth, minItemSize)
            if (child.measuredWidth < width) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY))
            }
            val needed = if (line.isEmpty()) width else lineWidth + itemSpacing + width
            if (line.isNotEmpty() && !unbounded && needed > available) {
                rows.add(line)
                line = ArrayList()
                lineWidth = width
            } else {
                lineWidth = needed
            }
            line.add(child)
            widest = maxOf(widest, lineWidth)
        }
        pendingItems = line
        if (line.isNotEmpty()) rows.add(line)
        lines = rows
        rowItems = rows.flatten()
        var height = 0
        for ((index, row) in rows.withIndex()) {
            height += if (lineHeight > 0) lineHeight else row.maxOf { it.measuredHeight }
            if (index > 0) height += gap
        }
        val width = if (unbounded) widest + paddingLeft + paddingRight else MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = paddingTop
        for (row in lines) {
            val height = if (lineHeight > 0) lineHeight else row.maxOf { it.measuredHeight }
            var left = paddingLeft
            for (child in row) {
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
                left += child.measuredWidth + itemSpacing
            }
            top += height + gap
        }
    }
}
