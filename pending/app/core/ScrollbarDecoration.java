/*
 * Manages fast-scroll thumbs and tracks for a RecyclerView. The constructor sizes the drawables
 * and registers the object as decoration, touch listener and scroll listener. The hit tests
 * compare touch points with the thumb positions and view size held in the fields. setScrollState
 * switches the vertical thumb's pressed look and schedules hideRunnable. show fades the bar in
 * with fadeAnimator, and fadeState records which fade phase is running.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ScrollbarDecoration {
    public final int marginEnd;
    public final int marginStart;
    public final Drawable verticalTrack;
    public final int verticalTrackWidth;
    public final int horizontalTrackWidth;
    public final Drawable horizontalTrack;
    public RecyclerView recyclerView = null;
    public int verticalThumbX;
    public int verticalThumbHitWidth;
    public final StateListDrawable horizontalThumb;
    public final int horizontalThumbWidth;
    public int horizontalThumbY;
    public int horizontalThumbHeight;
    public final StateListDrawable verticalThumb;
    public final int verticalThumbWidth;
    public int viewHeight = 0;
    public int viewWidth = 0;
    public float verticalScrollRatio;
    public float horizontalScrollRatio;
    public boolean verticalDragging = false;
    public boolean horizontalDragging = false;
    public int scrollState = 0;
    public int pendingOffset = 0;
    public final int[] verticalRange = new int[2];
    public final int[] horizontalRange = new int[2];
    /**
     * Runs from 0 to 1. Its current animated value is where each show starts, so a fade
     * interrupted part-way resumes from its present opacity.
     */
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int fadeState = 0;
    public final TaskDispatcherCopy hideRunnable = new TaskDispatcherCopy(5, this);
    /**
     * State sets that setScrollState swaps onto the vertical thumb; the empty array clears the
     * pressed look.
     */
    public static final int[] pressedState = {android.R.attr.state_pressed};
    public static final int[] normalState = new int[0];

    public ScrollbarDecoration(RecyclerView recyclerView, StateListDrawable stateListDrawable, Drawable drawable, StateListDrawable stateListDrawable2, Drawable drawable2, int i, int i2, int i3) {
        final int i6 = 2;
        final ScrollActionCopy scrollAction = new ScrollActionCopy(i6, this);
        this.verticalThumb = stateListDrawable;
        this.verticalTrack = drawable;
        this.horizontalThumb = stateListDrawable2;
        this.horizontalTrack = drawable2;
        // Each width takes the larger of the minimum i and the drawable's intrinsic width.
        // Example: with i 10 and an intrinsic width of 6, the width is 10.
        this.verticalThumbWidth = Math.max(i, stateListDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(i, drawable.getIntrinsicWidth());
        this.horizontalThumbWidth = Math.max(i, stateListDrawable2.getIntrinsicWidth());
        this.horizontalTrackWidth = Math.max(i, drawable2.getIntrinsicWidth());
        this.marginStart = i2;
        this.marginEnd = i3;
        // Only the vertical thumb and track get full alpha here.
        stateListDrawable.setAlpha(255);
        drawable.setAlpha(255);
        this.fadeAnimator.addListener(new CancelAwareAnimatorListener(this));
        this.fadeAnimator.addUpdateListener(new FadeUpdateListener2(this));
        // Detaches from any previous RecyclerView, then attaches to the new one. A null argument
        // equals the field's initial null, so nothing is registered.
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != recyclerView) {
            if (recyclerView2 != null) {
                ArrayList arrayList = recyclerView2.mItemDecorations;
                LayoutManagerBase layoutManagerBase = recyclerView2.mLayout;
                if (layoutManagerBase != null) {
                    // Asserts that the layout manager is not mid-layout or mid-scroll, because
                    // decorations can't change then.
                    layoutManagerBase.assertNotInLayoutOrScroll("Cannot remove item decoration during a scroll  or layout");
                }
                arrayList.remove(this);
                if (arrayList.isEmpty()) {
                    // With no decorations left, drawing stays on unless the over-scroll mode is 2,
                    // OVER_SCROLL_NEVER.
                    recyclerView2.setWillNotDraw(recyclerView2.getOverScrollMode() == 2);
                }
                recyclerView2.markItemDecorInsetsDirty();
                recyclerView2.requestLayout();
                RecyclerView recyclerView3 = this.recyclerView;
                recyclerView3.mOnItemTouchListeners.remove(this);
                if (recyclerView3.mInterceptingOnItemTouchListener == this) {
                    recyclerView3.mInterceptingOnItemTouchListener = null;
                }
                ArrayList arrayList2 = this.recyclerView.mScrollListeners;
                if (arrayList2 != null) {
                    arrayList2.remove(scrollAction);
                }
                this.recyclerView.removeCallbacks(this.hideRunnable);
            }
            this.recyclerView = recyclerView;
            ArrayList arrayList3 = recyclerView.mItemDecorations;
            LayoutManagerBase layoutManagerBase2 = recyclerView.mLayout;
            if (layoutManagerBase2 != null) {
                layoutManagerBase2.assertNotInLayoutOrScroll("Cannot add item decoration during a scroll  or layout");
            }
            if (arrayList3.isEmpty()) {
                // The first decoration switches drawing on, so the view's draw pass runs.
                recyclerView.setWillNotDraw(false);
            }
            arrayList3.add(this);
            // Marks insets dirty and requests layout, so item offsets are recomputed with the
            // decoration present.
            recyclerView.markItemDecorInsetsDirty();
            recyclerView.requestLayout();
            this.recyclerView.mOnItemTouchListeners.add(this);
            this.recyclerView.addOnScrollListener(scrollAction);
        }
    }

    public final boolean isOnVerticalThumb(float f, float f2) {
        // Returns true only when y lies in the bottom band of height horizontalThumbWidth and x
        // lies within half of verticalThumbHitWidth on either side of verticalThumbX. Example:
        // viewHeight 1000, band 20, verticalThumbX 300, hit width 100. Then (320, 990) hits, (360,
        // 990) misses and (320, 900) misses.
        if (f2 < this.viewHeight - this.horizontalThumbWidth) {
            return false;
        }
        int i = this.verticalThumbX;
        int i2 = this.verticalThumbHitWidth;
        return f >= ((float) (i - (i2 / 2))) && f <= ((float) ((i2 / 2) + i));
    }

    public final boolean isOnHorizontalThumb(float f, float f2) {
        // With layout direction 1 (right to left), x must fall in the first verticalThumbWidth
        // pixels; otherwise it must fall in the last verticalThumbWidth pixels. After that, y must
        // lie within half of horizontalThumbHeight around horizontalThumbY.
        if (this.recyclerView.getLayoutDirection() == 1) {
            if (f > this.verticalThumbWidth) {
                return false;
            }
        } else if (f < this.viewWidth - this.verticalThumbWidth) {
            return false;
        }
        int i = this.horizontalThumbY;
        int i2 = this.horizontalThumbHeight;
        return f2 >= ((float) (i - (i2 / 2))) && f2 <= ((float) ((i2 / 2) + i));
    }

    public final void setScrollState(int i) {
        TaskDispatcher taskDispatcher = this.hideRunnable;
        StateListDrawable stateListDrawable = this.verticalThumb;
        // Entering state 2 shows the thumb as pressed and cancels any pending hide, so the bar
        // stays up while in that state.
        if (i == 2 && this.scrollState != 2) {
            stateListDrawable.setState(pressedState);
            this.recyclerView.removeCallbacks(taskDispatcher);
        }
        // State 0 only redraws; states 1 and 2 also make the bar visible.
        if (i == 0) {
            this.recyclerView.invalidate();
        } else {
            show();
        }
        // Leaving state 2 restores the normal thumb and schedules a hide in 1200 ms. Entering
        // state 1 reschedules the hide at 1500 ms. Example: going from 2 to 0 redraws, clears the
        // pressed look and posts the hide for 1200 ms later.
        if (this.scrollState == 2 && i != 2) {
            stateListDrawable.setState(normalState);
            this.recyclerView.removeCallbacks(taskDispatcher);
            this.recyclerView.postDelayed(taskDispatcher, 1200);
        } else if (i == 1) {
            this.recyclerView.removeCallbacks(taskDispatcher);
            this.recyclerView.postDelayed(taskDispatcher, 1500);
        }
        this.scrollState = i;
    }

    /**
     * Scales the pointer movement from f to f2 across the range span into a scroll offset over i
     * minus i3. Returns 0 when the span is zero or when i2 plus the offset would leave [0, i -
     * i3). Example: range {0,100}, f 10, f2 30, i 1000, i3 200 gives 20/100*800 = 160, which is
     * returned for i2 200 (360 < 800) and turned into 0 for i2 700 (860).
     */
    public static int interpolateOffset(float f, float f2, int[] iArr, int i, int i2, int i3) {
        int i4 = iArr[1] - iArr[0];
        if (i4 != 0) {
            int i5 = i - i3;
            int i6 = (int) (((f2 - f) / i4) * i5);
            int i7 = i2 + i6;
            if (i7 < i5 && i7 >= 0) {
                return i6;
            }
        }
        return 0;
    }

    public final void show() {
        int i = this.fadeState;
        ValueAnimator valueAnimator = this.fadeAnimator;
        // Only fadeState 0 starts a fresh fade, and 3 first cancels the running animation. Every
        // other state returns, so calling show again during a fade-in does not restart it.
        if (i != 0) {
            if (i != 3) {
                return;
            } else {
                valueAnimator.cancel();
            }
        }
        this.fadeState = 1;
        // Animates from the current value up to 1 over 500 ms with no delay.
        valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 1.0f);
        valueAnimator.setDuration(500);
        valueAnimator.setStartDelay(0);
        valueAnimator.start();
    }
}
