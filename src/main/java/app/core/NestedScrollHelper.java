/*
 * Holds what a container needs to tell its own scroll gestures apart from its children's: three
 * PlayerSupplier callbacks, an ActionDispatcher2 policy, touch-state fields, and a
 * GestureDetector. findScrollableChildAt walks the view tree under a touch point and looks for a
 * view that can take the touch itself.
 */
package app.core;

import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

public final class NestedScrollHelper {
    public final ViewGroup container;
    public final ActionDispatcher2 scrollPolicy;
    public final PlayerSupplier onScrollStart;
    public final PlayerSupplier onScrollMove;
    public final PlayerSupplier onScrollEnd;
    public final GestureDetector gestureDetector;
    public boolean isScrolling;
    public float downY;
    public float downX;
    public boolean isDragging;

    public NestedScrollHelper(ViewGroup container, PlayerSupplier onScrollStart, PlayerSupplier onScrollMove, PlayerSupplier onScrollEnd, ActionDispatcher2 scrollPolicy) {
        this.container = container;
        this.onScrollStart = onScrollStart;
        this.onScrollMove = onScrollMove;
        this.onScrollEnd = onScrollEnd;
        this.scrollPolicy = scrollPolicy;
        // The detector uses the container's context and a GestureToggleListener that holds a
        // reference back to this helper.
        this.gestureDetector = new GestureDetector(container.getContext(), new GestureToggleListener(this));
    }

    // True when the view under (x, y) is an input, a seek bar or can scroll vertically itself.
    public static boolean findScrollableChildAt(float x, float y, View view) {
        if ((view instanceof EditText) || (view instanceof SeekBar) || view.canScrollVertically(-1) || view.canScrollVertically(1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Children are tried from last to first, the reverse of child order, and hidden ones
            // (isShown false) are skipped.
            for (int childCount = viewGroup.getChildCount() - 1; -1 < childCount; childCount--) {
                View childAt = viewGroup.getChildAt(childCount);
                if (childAt.isShown()) {
                    // The point moves into the child's coordinates by adding the parent's scroll
                    // and subtracting the child's left and top: y 50, scrollY 100 and top 120 give
                    // 30. The bounds are half-open, so an x equal to the width misses.
                    float scrollX = (viewGroup.getScrollX() + x) - childAt.getLeft();
                    float scrollY = (viewGroup.getScrollY() + y) - childAt.getTop();
                    if (scrollX >= 0.0F && scrollY >= 0.0F && scrollX < childAt.getWidth() && scrollY < childAt.getHeight()) {
                        // The first child that contains the point decides the result, so siblings
                        // beneath it are not checked even when this call returns false.
                        return findScrollableChildAt(scrollX, scrollY, childAt);
                    }
                }
            }
        }
        return false;
    }
}
