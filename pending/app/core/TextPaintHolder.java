/*
 * A GlyphFactory holding one TextPaint with text size 10, plus a shared ThreadLocal.
 */
package app.core;

import android.text.TextPaint;

public final class TextPaintHolder implements GlyphFactory {

    public static final ThreadLocal localPaint = new ThreadLocal();
    public final TextPaint paint;

    public TextPaintHolder() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(10.0f);
        this.paint = paint;
    }
}
