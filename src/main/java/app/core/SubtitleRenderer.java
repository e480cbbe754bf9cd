/*
 * Draws one subtitle cue onto a Canvas, either as text from two prepared StaticLayouts or as a
 * bitmap scaled into bitmapRect. The constructor reads line spacing from the theme and derives
 * outline width, shadow radius and shadow offset from screen density, and it sets anti-aliasing on
 * all three paints. draw reads the layout, color, edge and bounds fields, which must be set before
 * it is called. Text drawing paints an optional background box, then an edge effect chosen by
 * edgeType, then the text itself.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class SubtitleRenderer {
    public final Paint bitmapPaint;
    public Rect bitmapRect;
    public float bottomPaddingFraction;
    public int boundsLeft;
    public int boundsTop;
    public int boundsRight;
    public int boundsBottom;
    public int cueBoxLeft;
    public Bitmap cueBitmap;
    public int cueBoxTop;
    public int horizontalPadding;
    public CharSequence cueText;
    public Layout.Alignment textAlignment;
    public final Paint painterPaint;
    public final TextPaint textPaint;
    public int textColor;
    public final float spacingMult;
    public final float spacingAdd;
    public StaticLayout textLayout;
    public StaticLayout edgeTextLayout;
    public int edgeType;
    public final float outlineWidth;
    public int edgeColor;
    public int backgroundColor;
    public int windowColor;
    public final float shadowRadius;
    public final float shadowOffset;
    public float defaultTextSize;
    public float textSize;
    public float cueLine;
    public int lineType;
    public int lineAnchor;
    public float position;
    public int positionAnchor;
    public float width;
    public float bitmapHeight;

    public SubtitleRenderer(final Context source) {
        // lineSpacingExtra, lineSpacingMultiplier
        final int[] attrs = new int[2];
        attrs[0] = 16843287;
        attrs[1] = 16843288;
        TypedArray typedArray = source.obtainStyledAttributes(null, attrs, 0, 0);
        // Missing attributes fall back to no extra spacing and a multiplier of 1.0.
        this.spacingAdd = typedArray.getDimensionPixelSize(0, 0);
        this.spacingMult = typedArray.getFloat(1, 1.0f);
        typedArray.recycle();
        // Converts 2 dp to whole pixels. For example, 480 dpi gives 2 × 480 / 160 = 6 px, and 160
        // dpi gives 2 px.
        this.outlineWidth = Math.round(2.0f * source.getResources().getDisplayMetrics().densityDpi / 160.0f);
        this.shadowRadius = this.outlineWidth;
        // The shadow radius and offset both reuse the outline width.
        this.shadowOffset = this.shadowRadius;
        (this.textPaint = new TextPaint())
                .setAntiAlias(true);
        this.textPaint.setSubpixelText(true);
        (this.painterPaint = new Paint())
                .setAntiAlias(true);
        this.painterPaint.setStyle(Paint.Style.FILL);
        (this.bitmapPaint = new Paint())
                .setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
    }

    public final void draw(final Canvas canvas, final boolean isText) {
        if (isText) {
            final Layout textLayout = this.textLayout;
            final Layout edgeTextLayout = this.edgeTextLayout;
            // Both layouts are needed: edgeTextLayout carries the outline and emboss passes, and
            // textLayout the main pass. If either is null, nothing is drawn.
            if (textLayout == null || edgeTextLayout == null) {
                return;
            }
            // The translation puts the layouts at the cue box origin, and restoreToCount at the
            // end undoes it.
            final int save = canvas.save();
            canvas.translate((float) this.cueBoxLeft, (float) this.cueBoxTop);
            // The background is skipped when fully transparent, and otherwise extends
            // horizontalPadding past the layout on both sides.
            if (Color.alpha(this.backgroundColor) > 0) {
                this.painterPaint.setColor(this.backgroundColor);
                canvas.drawRect((float) (-this.horizontalPadding), 0.0f, (float) (textLayout.getWidth() + this.horizontalPadding), (float) textLayout.getHeight(), this.painterPaint);
            }

            final TextPaint textPaint = this.textPaint;
            boolean raised = true;
            // Outline: strokes edgeTextLayout in edgeColor with outlineWidth and round joins, and
            // the fill pass below then covers its inside.
            if (this.edgeType == 1) {
                textPaint.setStrokeJoin(Paint.Join.ROUND);
                this.textPaint.setStrokeWidth(this.outlineWidth);
                this.textPaint.setColor(this.edgeColor);
                this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                edgeTextLayout.draw(canvas);
            } else {
                final int edgeType = this.edgeType;
                if (edgeType == 2) {
                    // Drop shadow: the shadow is set on the paint and applied by the main text
                    // pass, offset down and right by shadowOffset.
                    this.textPaint.setShadowLayer(this.shadowRadius, this.shadowOffset, this.shadowOffset, this.edgeColor);
                } else if (edgeType == 3 || edgeType == 4) {
                    if (edgeType != 3) {
                        raised = false;
                    }
                    final int topShadowColor = raised ? -1 : this.edgeColor;
                    final int bottomShadowColor = raised ? this.edgeColor : -1;
                    final float halfRadius = this.shadowRadius / 2.0f;
                    this.textPaint.setColor(this.textColor);
                    this.textPaint.setStyle(Paint.Style.FILL);
                    this.textPaint.setShadowLayer(this.shadowRadius, -halfRadius, -halfRadius, topShadowColor);
                    edgeTextLayout.draw(canvas);
                    this.textPaint.setShadowLayer(this.shadowRadius, halfRadius, halfRadius, bottomShadowColor);
                }
            }
            // Color and style are reset here because the outline pass changed them.
            this.textPaint.setColor(this.textColor);
            this.textPaint.setStyle(Paint.Style.FILL);
            textLayout.draw(canvas);
            // Clears the shadow so that it does not carry into the next draw.
            this.textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            canvas.restoreToCount(save);
        } else {
            // Fails with NullPointerException if the rect or bitmap has not been set; the bitmap
            // is then stretched to fill bitmapRect with filtering.
            this.bitmapRect.getClass();
            this.cueBitmap.getClass();
            canvas.drawBitmap(this.cueBitmap, null, this.bitmapRect, this.bitmapPaint);
        }
    }
}
