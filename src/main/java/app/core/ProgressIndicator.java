package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The wizard's step strip: one bar per step, the steps up to the current one lit, the rest dim.
 */
public final class ProgressIndicator extends View {
    public int total;
    public int index;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressIndicator(Context context) {
        super(context);
    }

    public final void setTotal(int total) {
        this.total = total;
        setContentDescription(describe());
        invalidate();
    }

    public final void setIndex(int index) {
        this.index = index;
        setContentDescription(describe());
        invalidate();
    }

    private String describe() {
        return (index + 1) + "/" + total;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (total <= 0) {
            return;
        }
        float step = getWidth() / (float) total;
        float gap = step * 0.2f;
        float height = getHeight();
        for (int i = 0; i < total; i++) {
            paint.setColor(i <= index ? 0xFF4FC3F7 : 0x554FC3F7);
            canvas.drawRoundRect(i * step + gap / 2, height * 0.3f, (i + 1) * step - gap / 2, height * 0.7f, height / 2, height / 2, paint);
        }
    }
}
