package app.core

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * What an artwork view shows until its image arrives: the palette's artwork colour, with [label]
 * (a symbol or initials) centred on it when there is one.
 */
class PlaceholderDrawable(val label: CharSequence?) : Drawable() {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    override fun draw(canvas: Canvas) {
        val box = bounds
        fill.color = ThemeDrawables.currentPalette.artworkBackground
        canvas.drawRect(box, fill)
        val shown = label?.toString()
        if (!shown.isNullOrEmpty()) {
            text.color = ThemeDrawables.currentPalette.textSecondary
            text.textSize = minOf(box.width(), box.height()) * 0.4f
            val baseline = box.exactCenterY() - (text.descent() + text.ascent()) / 2
            canvas.drawText(shown, box.exactCenterX(), baseline, text)
        }
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        text.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        text.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
