/*
 * Wraps one content view so that a downward drag starting at its top can trigger a refresh.
 * onInterceptTouchEvent claims the gesture once the finger moves down past a 12 dp slop, more
 * vertically than sideways, while the content cannot scroll up. onTouchEvent then moves the
 * content by 35% of the drag and fades in a progress indicator. Releasing after at least 72 dp
 * calls the listener, sets refreshing, keeps the indicator visible and posts hideRunnable for 4 s
 * later. setContent must be called first, because without content no touch is taken.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import bg.orbit.tv.R;
import kotlin.ranges.RangesKt;

public final class PullToRefreshLayout extends android.widget.FrameLayout {
    public final ResultTask listener;
    public View content;
    public final android.widget.ProgressBar progressBar;
    public float touchStartY;
    public float touchStartX;
    public boolean pulling;
    public float pullDistance;
    /**
     * Set when a refresh is triggered. While it is true, onInterceptTouchEvent starts no new pull.
     */
    public boolean refreshing;
    public final DelayedTask2 hideRunnable;

    public PullToRefreshLayout(Context context, ResultTask listener) {
        super(context);
        this.listener = listener;
        this.progressBar = new android.widget.ProgressBar(context);
        this.progressBar.setIndeterminate(true);
        this.progressBar.setIndeterminateTintList(android.content.res.ColorStateList.valueOf(ThemeDrawables.currentPalette.accent));
        this.progressBar.setVisibility(View.GONE);
        this.hideRunnable = new DelayedTask2(23, this);
        setContentDescription(context.getString(R.string.guide_pull_to_refresh));

        // The indicator is 28 dp, centred at the top with an 8 dp margin. It is added first, and
        // content is later inserted at index 0, so the indicator draws above the content.
        var indicatorSize = DeviceUtils.dpToPx(context, 28);
        var params = new android.widget.FrameLayout.LayoutParams(indicatorSize, indicatorSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = DeviceUtils.dpToPx(context, 8);
        addView(this.progressBar, params);
    }

    private float getTrigger() {
        return DeviceUtils.dpToPx(getContext(), 72);
    }

    private float getSlop() {
        return DeviceUtils.dpToPx(getContext(), 12);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Removes the pending hideRunnable so it does not run after the view leaves the window.
        removeCallbacks(this.hideRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        var target = this.content;
        if (target == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            // Records the start point and never intercepts on down, so taps and normal scrolls
            // still reach the content.
            case MotionEvent.ACTION_DOWN:
                this.touchStartY = event.getY();
                this.touchStartX = event.getX();
                this.pulling = false;
                this.pullDistance = 0f;
                return false;
            case MotionEvent.ACTION_MOVE:
                var delta = event.getY() - this.touchStartY;
                // All four conditions must hold: no refresh in progress, a downward move past the
                // slop, more vertical than horizontal motion, and content that cannot scroll
                // further up, meaning it is at its top.
                if (!this.refreshing
                        && delta > getSlop()
                        && delta > Math.abs(event.getX() - this.touchStartX)
                        && !target.canScrollVertically(-1)) {
                    this.pulling = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        var target = this.content;
        if (!this.pulling || target == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Upward drags clamp to 0. Alpha reaches 1 at the trigger distance; a 36 dp drag
                // gives alpha 0.5 and moves the content 12.6 dp.
                this.pullDistance = Math.max(0f, event.getY() - this.touchStartY);
                target.setTranslationY(this.pullDistance * 0.35f);
                this.progressBar.setVisibility(View.VISIBLE);
                this.progressBar.setAlpha(RangesKt.coerceIn(this.pullDistance / getTrigger(), 0f, 1f));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never triggers a refresh, even past the trigger distance.
                var shouldRefresh = event.getActionMasked() == MotionEvent.ACTION_UP
                        && this.pullDistance >= getTrigger();
                this.pulling = false;
                this.pullDistance = 0f;
                target.animate().translationY(0f).setDuration(160L).start();
                this.progressBar.setAlpha(1f);
                if (shouldRefresh) {
                    this.refreshing = true;
                    this.progressBar.setVisibility(View.VISIBLE);
                    // The listener runs synchronously on the touch thread, before the hide
                    // runnable is posted.
                    this.listener.call();
                    postDelayed(this.hideRunnable, 4_000L);
                } else {
                    this.progressBar.setVisibility(View.GONE);
                }
                return true;
            default:
                // Every other action is consumed while a pull is active.
                return true;
        }
    }

    /**
     * Each call adds another view at index 0, and content then points to the latest one.
     */
    public final void setContent(View view) {
        this.content = view;
        addView(view, 0, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
