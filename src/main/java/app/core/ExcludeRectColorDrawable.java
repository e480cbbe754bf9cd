/*
 * Drawable that fills its bounds with one solid color except inside excludeRect, which callers
 * change in place. An empty rect means the whole bounds are filled.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ExcludeRectColorDrawable extends Drawable {

    public final Rect excludeRect;

    /**
     * Alpha and color filter are ignored, and only color affects drawing.
     */
    @Override
    public final void setAlpha(final int n) {
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // PixelFormat.TRANSLUCENT
        return -3;
    }

    @Override
    public final void draw(final Canvas canvas) {
        // Saving first lets restore drop both clips, so later drawing on the canvas is unaffected.
        canvas.save();
        canvas.clipRect(this.getBounds());
        if (!this.excludeRect.isEmpty()) {
            // clipOutRect needs API 26, so older releases get the same cut-out through a
            // DIFFERENCE clip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutRect(this.excludeRect);
            }
            else {
                canvas.clipRect(this.excludeRect, Region.Op.DIFFERENCE);
            }
        }

        canvas.drawColor(this.color);
        canvas.restore();
    }

    public ExcludeRectColorDrawable(int color) {

        this.color = color;
        this.excludeRect = new Rect();
    }

    public int color;
}
