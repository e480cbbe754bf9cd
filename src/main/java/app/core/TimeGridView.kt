package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/**
 * The guide's time grid, drawn over the channel rows: a thin line at each half hour of the two
 * hours from [windowStart], right of the channel column, and the now line when now is in the
 * window. It lines up with the time axis (TimeAxisView.timeToX). Like the axis, the setters do not
 * redraw; the caller invalidates.
 */
class TimeGridView(context: Context) : View(context) {
    private var windowStart: Long = System.currentTimeMillis()
    private var channelWidth: Int = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // The grid only draws; touches and focus go to the rows below.
        isClickable = false
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    fun setWindowStart(start: Long) {
        windowStart = start
    }

    fun setChannelWidth(width: Int) {
        channelWidth = width
    }

    override fun onDraw(canvas: Canvas) {
        val top = 0f
        val bottom = height.toFloat()
        paint.strokeWidth = DeviceUtils.dpToPx(context, 1).toFloat()
        paint.color = ThemeDrawables.currentPalette.divider
        // Five lines 30 minutes apart, as the axis has five labels.
        for (i in 0 until 5) {
            val x = TimeAxisView.timeToX(width, channelWidth, windowStart, windowStart + i * 1800000L)
            if (x >= channelWidth && x <= width) {
                canvas.drawLine(x, top, x, bottom, paint)
            }
        }
        val nowX = TimeAxisView.timeToX(width, channelWidth, windowStart, System.currentTimeMillis())
        if (nowX >= channelWidth && nowX <= width) {
            paint.color = ThemeDrawables.currentPalette.nowMarkerColor
            paint.strokeWidth = DeviceUtils.dpToPx(context, 2).toFloat()
            canvas.drawLine(nowX, top, nowX, bottom, paint)
        }
    }
}
