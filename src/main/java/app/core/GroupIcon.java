package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Locale;

/**
 * A symbol of the app's icon set. It has no artwork: it draws a rounded square in its colour and
 * the symbol's name on it, so each symbol shows as a word. Without a tint it takes the text colour
 * of its state (focused, pressed, disabled), which it copies from a parent button.
 */
public final class GroupIcon extends View {
    private IconSymbol symbol;
    private Integer tint;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shape = new RectF();

    public GroupIcon(Context context, IconSymbol symbol) {
        super(context);
        this.symbol = symbol;
        wordPaint.setTextAlign(Paint.Align.CENTER);
        wordPaint.setFakeBoldText(true);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public IconSymbol getSymbol() {
        return symbol;
    }

    public void setSymbol(IconSymbol symbol) {
        this.symbol = symbol;
    }

    /** The fixed colour, or null while the colour follows the state. */
    public Integer getTint() {
        return tint;
    }

    public void setTint(int color) {
        tint = color;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tint == null) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = tint != null ? tint : ThemeDrawables.toggleColors().getColorForState(getDrawableState(), ThemeDrawables.currentPalette.text);
        float inset = Math.min(getWidth(), getHeight()) * 0.08f;
        shape.set(inset, inset, getWidth() - inset, getHeight() - inset);
        shapePaint.setColor(color);
        float radius = shape.height() / 4;
        canvas.drawRoundRect(shape, radius, radius, shapePaint);
        // The word is black or white, whichever contrasts more with the shape.
        wordPaint.setColor(MediaUtils.contrastRatio(0xFF000000, color) >= MediaUtils.contrastRatio(0xFFFFFFFF, color) ? 0xFF000000 : 0xFFFFFFFF);
        String word = symbol.name().toLowerCase(Locale.ROOT);
        wordPaint.setTextSize(shape.height() * 0.4f);
        float width = wordPaint.measureText(word);
        if (width > shape.width() * 0.9f) {
            wordPaint.setTextSize(wordPaint.getTextSize() * shape.width() * 0.9f / width);
        }
        float baseline = shape.centerY() - (wordPaint.ascent() + wordPaint.descent()) / 2;
        canvas.drawText(word, shape.centerX(), baseline, wordPaint);
    }
}
