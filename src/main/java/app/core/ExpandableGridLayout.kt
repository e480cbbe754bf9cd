/*
 * Lays out children keyed by Int tags: the child whose tag equals expanded fills the whole view,
 * and every other visible child gets the grid cell given by its tag's index in slots, filled left
 * to right in rows of up to two columns. Setting either property requests a new layout. onMeasure
 * sizes each visible child exactly to its cell or to the full view, and onLayout places it at that
 * cell's corner, so both methods must compute the same cell geometry.
 */
package app.core

import android.content.Context
import android.view.View
import android.view.ViewGroup

class ExpandableGridLayout(context: Context) : ViewGroup(context) {
    var slots = listOf<Int>()
        set(value) {
            field = value
            requestLayout()
        }
    var expanded = 0
        set(value) {
            field = value
            // A non-negative value must match some child's tag, since first throws otherwise; that
            // child is brought to the front so it draws over the grid.
            if (value >= 0) (0 until childCount).map { getChildAt(it) }.first { it.tag == value }.bringToFront()
            requestLayout()
        }

    // The expanded child covers the whole view; the others sit in a grid of at most two columns.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            // The tag is cast before the GONE check here, so every child needs an Int tag, hidden
            // ones included.
            val position = slots.indexOf(c.tag as Int)
            if (c.visibility == View.GONE) continue
            // With 3 slots there are 2 columns and (3+1)/2 = 2 rows, so position 2 lands in column
            // 0, row 1, at x 0 and y height/2.
            val columns = if (slots.size > 1) 2 else 1
            val rows = ((slots.size + 1) / 2).coerceAtLeast(1)
            val x = if (c.tag == expanded) 0 else width * (position % columns) / columns
            val y = if (c.tag == expanded) 0 else height * (position / columns) / rows
            c.layout(x, y, x + c.measuredWidth, y + c.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view takes the spec sizes whatever their mode, and each visible child then gets an
        // EXACTLY spec.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            val full = c.tag == expanded
            if (c.visibility == View.GONE) continue
            val position = slots.indexOf(c.tag as Int)
            val columns = if (slots.size > 1) 2 else 1
            val w = if (full) width else {
                // A cell's width is the gap between neighbouring cell edges, so rounding never
                // leaves a gap: with width 101 and two columns, the cells are 50 and 51 pixels
                // wide.
                val x0 = width * (position % columns) / columns
                val x1 = width * (position % columns + 1) / columns
                x1 - x0
            }
            val rows = ((slots.size + 1) / 2).coerceAtLeast(1)
            val h = if (full) height else {
                val y0 = height * (position / columns) / rows
                val y1 = height * (position / columns + 1) / rows
                y1 - y0
            }
            c.measure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            )
        }
    }
}
