/*
 * Single-line TextView that draws its own text and can scroll it as a marquee. restartMarquee
 * starts an endless animation only when the marquee is enabled, the view is attached and focused,
 * and the text is wider than the content area. Attach, width change, text change and focus change
 * all call restartMarquee, and detach cancels the animation. onDraw draws two copies offset by
 * marqueeOffset while the animation exists, and otherwise draws the text once with an end
 * ellipsis.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class MarqueeTextView extends TextView {
    public boolean marqueeEnabled;
    public ValueAnimator marqueeAnimator;
    /**
     * The scroll distance in pixels, read by onDraw. Each restart resets it to 0.
     */
    public float marqueeOffset;

    public MarqueeTextView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setSingleLine(true);
        setIncludeFontPadding(false);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public final void setMarqueeEnabled(boolean z) {
        // Only a real change restarts the marquee, so setting the same value again keeps the
        // current scroll.
        if (this.marqueeEnabled != z) {
            this.marqueeEnabled = z;
            restartMarquee();
        }
    }

    public final void restartMarquee() {
        ValueAnimator valueAnimator = this.marqueeAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.marqueeAnimator = null;
        this.marqueeOffset = 0.0f;
        // The content width is zero or negative before layout. The i > 0 check then skips the
        // animation.
        int i = ((getWidth() - getPaddingLeft()) - getPaddingRight());
        TextPaint paint = getPaint();
        float measureText = paint.measureText(getText().toString());
        if (this.marqueeEnabled && isAttachedToWindow() && hasWindowFocus() && i > 0 && measureText > i) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // One cycle covers the text width plus a 40 dp gap. At its end the second copy sits
            // where the first began, so repeats join without a jump.
            float dpToPx = DeviceUtils.dpToPx(context, 40) + measureText;
            final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, dpToPx);
            // Scrolls at 28 dp per second. For example, at density 2 a 300 px text plus an 80 px
            // gap is 380 px at 56 px/s, which gives 6785 ms.
            ofFloat.setDuration((long) ((dpToPx / (getResources().getDisplayMetrics().density * 28.0f)) * 1000.0f));
            // ValueAnimator applies the start delay only before the first cycle, not between
            // repeats.
            ofFloat.setStartDelay(1000L);
            // -1 is ValueAnimator.INFINITE.
            ofFloat.setRepeatCount(-1);
            ofFloat.setInterpolator(new LinearInterpolator());
            ofFloat.addUpdateListener(new ActionListener(this, 1));
            ofFloat.start();
            this.marqueeAnimator = ofFloat;
        }
        // Redraws even when no animation starts, so the static ellipsized text replaces any
        // scrolled frame.
        invalidate();
    }

    public final float getMarqueeOffset() {
        return this.marqueeOffset;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartMarquee();
    }

    @Override
    public final void onDetachedFromWindow() {
        ValueAnimator valueAnimator = this.marqueeAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.marqueeAnimator = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        width = ((getWidth() - getPaddingLeft()) - getPaddingRight());
        // The width is clamped to zero so that ellipsize never receives a negative width.
        if (width < 0) {
            width = 0;
        }
        String text = getText().toString();
        TextPaint paint = getPaint();
        float measureText = paint.measureText(text);
        // Centres the font box vertically, where top is negative. For example, height 40, top -30
        // and bottom 8 put the baseline at (40 - 8 + 30) / 2 = 31.
        float height = ((getHeight() - getPaint().getFontMetrics().bottom) - getPaint().getFontMetrics().top) / 2.0f;
        getPaint().setColor(getCurrentTextColor());
        canvas.save();
        // Clips to the content area, so scrolled copies never paint over the padding.
        canvas.clipRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight());
        // Text that fits, or a marquee with no animation, is drawn once and cut with an ellipsis
        // if needed.
        if (this.marqueeAnimator == null || measureText <= width) {
            canvas.drawText(TextUtils.ellipsize(text, getPaint(), width, TextUtils.TruncateAt.END).toString(), getPaddingLeft(), height, getPaint());
        } else {
            // Draw the text twice so the scrolling copy follows after a gap.
            canvas.drawText(text, (getPaddingLeft() - this.marqueeOffset), height, getPaint());
            float paddingLeft = ((getPaddingLeft() - this.marqueeOffset) + measureText);
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The second copy starts one text width plus the 40 dp gap after the first, matching
            // the cycle distance in restartMarquee.
            canvas.drawText(text, (paddingLeft + DeviceUtils.dpToPx(context, 40)), height, getPaint());
        }
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Only a width change restarts the marquee. A height-only change leaves the scroll
        // running.
        if (i != i3) {
            restartMarquee();
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        super.onTextChanged(charSequence, i, i2, i3);
        restartMarquee();
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        restartMarquee();
    }
}
