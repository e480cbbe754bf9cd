/*
 * Wraps a vertical LinearLayout in a scroll view and keeps a hide task scheduled around user
 * activity. Each touch down cancels the task; each touch up or cancel records the scroll offset
 * and a deadline 3 seconds ahead and then reschedules it. scheduleHide always cancels the pending
 * task and stamps the activity time, but reposts it only while auto-hide is on and the view is
 * attached and shown. Attach, visibility changes and setActive all reschedule, and detach cancels.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class AutoHideScrollView extends ScrollView {
    /**
     * Added as the only child, full width with its natural height, so it scrolls when taller than
     * the view.
     */
    public final LinearLayout content;
    public final HideTask hideTask;
    public long hideAtTime;
    public long lastActivityTime;
    public String label;
    public float savedScrollY;
    public boolean autoHideEnabled = true;
    /**
     * Set true from touch down until the matching up or cancel.
     */
    public boolean touching;

    public AutoHideScrollView(Context context, LinearLayout linearLayout) {
        super(context);
        this.content = linearLayout;
        this.label = "";
        this.hideTask = new HideTask(4, this, context);
        addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setFillViewport(false);
        setFocusable(false);
        setVerticalScrollBarEnabled(true);
        setVerticalFadingEdgeEnabled(true);
        // Fade length is 8 dp in pixels: at density 2.0 it is 16.
        setFadingEdgeLength((int) (8 * getResources().getDisplayMetrics().density));
    }

    public final void scheduleHide() {
        HideTask hideTask = this.hideTask;
        // Removing first keeps at most one copy of the task pending however often this is called.
        removeCallbacks(hideTask);
        this.lastActivityTime = SystemClock.uptimeMillis();
        // When any of these conditions fails the task stays removed, so disabling or hiding the
        // view stops the pending hide.
        if (this.autoHideEnabled && isAttachedToWindow() && isShown()) {
            postDelayed(hideTask, 32L);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Touch down cancels the pending hide so it cannot run during the gesture.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.touching = true;
            removeCallbacks(this.hideTask);
        }
        // The super call runs before the end-of-gesture step, so the scroll offset saved below
        // reflects this event.
        boolean handled = super.dispatchTouchEvent(motionEvent);
        // ACTION_UP or ACTION_CANCEL
        if (ArraysKt.toList(new Integer[]{1, 3}).contains(Integer.valueOf(motionEvent.getActionMasked()))) {
            this.touching = false;
            this.savedScrollY = getScrollY();
            // The deadline is 3000 ms after the gesture ends: an up at uptime 10000 gives 13000.
            this.hideAtTime = SystemClock.uptimeMillis() + 3000;
            scheduleHide();
        }
        return handled;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleHide();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelled before the super call so nothing stays posted for a detached view.
        removeCallbacks(this.hideTask);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        Intrinsics.checkNotNullParameter(view, "changedView");
        super.onVisibilityChanged(view, visibility);
        // Skipped while detached; attaching schedules again anyway.
        if (isAttachedToWindow()) {
            scheduleHide();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (isAttachedToWindow()) {
            scheduleHide();
        }
    }

    /**
     * Always reschedules, so turning auto-hide off also cancels a pending hide.
     */
    public final void setActive(boolean active) {
        this.autoHideEnabled = active;
        scheduleHide();
    }
}
