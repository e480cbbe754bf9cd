package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

/**
 * The brand mark of the welcome screen, drawn without artwork: a planet in the accent colour with a
 * ring and a moon that circles it while motion is allowed.
 */
public final class LogoView extends View {
    /** One turn of the moon, in milliseconds. */
    private static final long TURN_MS = 12000;

    private final Paint planet = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint moon = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean motionAllowed = true;

    public LogoView(Context context) {
        super(context);
        ring.setStyle(Paint.Style.STROKE);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /** false holds the moon still, for screens that should not move (reduced motion, playback). */
    public final void setMotionAllowed(boolean allowed) {
        if (motionAllowed != allowed) {
            motionAllowed = allowed;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorPalette palette = ThemeDrawables.currentPalette;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight()) / 2f;
        planet.setColor(palette.accent);
        canvas.drawCircle(cx, cy, size * 0.5f, planet);
        ring.setColor(palette.text);
        ring.setStrokeWidth(size * 0.05f);
        canvas.drawCircle(cx, cy, size * 0.8f, ring);
        double angle = motionAllowed ? 2 * Math.PI * (SystemClock.uptimeMillis() % TURN_MS) / TURN_MS : -Math.PI / 4;
        moon.setColor(palette.text);
        canvas.drawCircle(cx + (float) Math.cos(angle) * size * 0.8f, cy + (float) Math.sin(angle) * size * 0.8f, size * 0.12f, moon);
        if (motionAllowed && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
