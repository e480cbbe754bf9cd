package app.core;

import android.content.Context;
import android.os.SystemClock;

/**
 * The frame tick of an AutoHideScrollView (kind 4): once the view's hideAtTime has passed and no
 * finger is down, it moves the text on slowly, by the time since the last tick, so that a long
 * description scrolls by on its own; it stops at the end of the text. Until then, and while it
 * moves, it reposts itself through scheduleHide.
 */
public final class HideTask implements Runnable {
    /** How fast the text moves, in dp per second. */
    public static final float SPEED_DP_PER_SECOND = 20f;

    public final int kind;
    public final AutoHideScrollView view;
    public final Context context;

    public HideTask(int kind, AutoHideScrollView view, Context context) {
        this.kind = kind;
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        AutoHideScrollView view = this.view;
        if (view.touching) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now >= view.hideAtTime) {
            int visible = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
            int maxScroll = Math.max(0, view.content.getHeight() - visible);
            if (view.savedScrollY >= maxScroll) {
                return;
            }
            float pxPerMs = SPEED_DP_PER_SECOND * context.getResources().getDisplayMetrics().density / 1000f;
            long elapsed = Math.max(0L, now - view.lastActivityTime);
            view.savedScrollY = Math.min(maxScroll, view.savedScrollY + elapsed * pxPerMs);
            view.scrollTo(0, (int) view.savedScrollY);
        }
        view.scheduleHide();
    }
}
