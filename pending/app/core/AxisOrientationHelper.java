/*
 * Gives layout code one set of start, end, size and padding queries that work along either axis of
 * a layout manager. Each method switches on the orientation fixed at construction and reads one of
 * three things: the wrapped manager's size, its padding, or a child's position and layout params.
 * Every child query casts the child's layout params to GridLayoutParams, so any other params type
 * fails with a ClassCastException. The two inset methods write into the shared tempRect field
 * before reading from it.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * One helper serves both axes. Orientation 0 reads horizontal edges, width and left/right padding;
 * any other value reads the vertical ones. Child measurements include decoration insets and
 * margins.
 */
public final class AxisOrientationHelper extends OrientationBase {

    /**
     * Every method treats 0 as horizontal and any other value, such as 1 or -1, as vertical; the
     * field is final, so one helper never changes axis.
     */
    public final int orientation;

    /**
     * The int is stored as orientation with no range check; each method later reads
     * this.layoutManager cast to LayoutManagerBase.
     */
    public AxisOrientationHelper(LayoutManagerBase layoutManagerBase, int i) {
        super(layoutManagerBase);
        this.orientation = i;
    }

    /**
     * Returns the outer end edge: the child's right (or bottom) pushed outward by the decoration
     * inset and then by the margin. Example: right 200, inset 4, margin 8 gives 212.
     */
    @Override // app.core.OrientationBase
    public final int getDecoratedEnd(View view) {
        int rightWithDecoration;
        int rightMargin;
        switch (this.orientation) {
            case 0: {
                // lp and params are the same layout params object, read once for margins and once
                // for insets. getClass() only forces a null check on the layout manager.
                ViewGroup.MarginLayoutParams lp = (GridLayoutParams) view.getLayoutParams();
                LayoutManagerBase layoutManagerBase = (LayoutManagerBase) this.layoutManager;
                layoutManagerBase.getClass();
                GridLayoutParams params = (GridLayoutParams) view.getLayoutParams();
                rightWithDecoration = view.getRight() + params.decorInsets.right;
                rightMargin = lp.rightMargin;
                break;
            }
            default: {
                ViewGroup.MarginLayoutParams lp = (GridLayoutParams) view.getLayoutParams();
                LayoutManagerBase layoutManagerBase = (LayoutManagerBase) this.layoutManager;
                layoutManagerBase.getClass();
                GridLayoutParams params = (GridLayoutParams) view.getLayoutParams();
                rightWithDecoration = view.getBottom() + params.decorInsets.bottom;
                rightMargin = lp.bottomMargin;
                break;
            }
        }
        return rightWithDecoration + rightMargin;
    }

    /**
     * Sums the measured size on this axis with both decoration insets and both margins. Example:
     * width 100, insets 4 and 4, margins 8 and 8 gives 124. It uses the last measure pass, not the
     * child's position. When the child is laid out at its measured size, getDecoratedEnd minus
     * getDecoratedStart gives the same 124.
     */
    @Override // app.core.OrientationBase
    public final int getDecoratedMeasurement(View view) {
        int measuredWidth;
        int rightMargin;
        switch (this.orientation) {
            case 0: {
                ViewGroup.MarginLayoutParams lp = (GridLayoutParams) view.getLayoutParams();
                LayoutManagerBase layoutManagerBase = (LayoutManagerBase) this.layoutManager;
                layoutManagerBase.getClass();
                Rect decorInsets = ((GridLayoutParams) view.getLayoutParams()).decorInsets;
                measuredWidth = view.getMeasuredWidth() + decorInsets.left + decorInsets.right + lp.leftMargin;
                rightMargin = lp.rightMargin;
                break;
            }
            default: {
                ViewGroup.MarginLayoutParams lp = (GridLayoutParams) view.getLayoutParams();
                LayoutManagerBase layoutManagerBase = (LayoutManagerBase) this.layoutManager;
                layoutManagerBase.getClass();
                Rect decorInsets = ((GridLayoutParams) view.getLayoutParams()).decorInsets;
                measuredWidth = view.getMeasuredHeight() + decorInsets.top + decorInsets.bottom + lp.topMargin;
                rightMargin = lp.bottomMargin;
                break;
            }
        }
        return measuredWidth + rightMargin;
    }

    /**
     * Same sum as getDecoratedMeasurement but across the axis. A horizontal helper adds height,
     * top and bottom insets and margins. A vertical one adds width, left and right insets and
     * margins.
     */
    @Override // app.core.OrientationBase
    public final int getDecoratedMeasurementInOther(View view) {
        int measuredHeight;
        int bottomMargin;
        switch (this.orientation) {
            case 0: {
                ViewGroup.MarginLayoutParams lp = (GridLayoutParams) view.getLayoutParams();
                LayoutManagerBase layoutManagerBase = (LayoutManagerBase) this.layoutManager;
                layoutManagerBase.getClass();
                Rect decorInsets = ((GridLayoutParams) view.getLayoutParams()).decorInsets;
                measuredHeight = view.getMeasuredHeight() + decorInsets.top + decorInsets.bottom + lp.topMargin;
                bottomMargin = lp.bottomMargin;
                break;
            }
            default: {
                ViewGroup.MarginLayoutParams lp = (GridLayoutParams) view.getLayoutParams();
                LayoutManagerBase layoutManagerBase = (LayoutManagerBase) this.layoutManager;
                layoutManagerBase.getClass();
                Rect decorInsets = ((GridLayoutParams) view.getLayoutParams()).decorInsets;
                measuredHeight = view.getMeasuredWidth() + decorInsets.left + decorInsets.right + lp.leftMargin;
                bottomMargin = lp.rightMargin;
                break;
            }
        }
        return measuredHeight + bottomMargin;
    }

    /**
     * Mirror of getDecoratedEnd: the left (or top) edge is pushed outward by subtracting the inset
     * and then the margin. Example: left 100, inset 4, margin 8 gives 88; a child at left 0 gives
     * a negative start.
     */
    @Override // app.core.OrientationBase
    public final int getDecoratedStart(View view) {
        int left;
        int leftMargin;
        switch (this.orientation) {
            case 0: {
                ViewGroup.MarginLayoutParams lp = (GridLayoutParams) view.getLayoutParams();
                LayoutManagerBase layoutManagerBase = (LayoutManagerBase) this.layoutManager;
                layoutManagerBase.getClass();
                GridLayoutParams params = (GridLayoutParams) view.getLayoutParams();
                left = view.getLeft() - params.decorInsets.left;
                leftMargin = lp.leftMargin;
                break;
            }
            default: {
                ViewGroup.MarginLayoutParams lp = (GridLayoutParams) view.getLayoutParams();
                LayoutManagerBase layoutManagerBase = (LayoutManagerBase) this.layoutManager;
                layoutManagerBase.getClass();
                GridLayoutParams params = (GridLayoutParams) view.getLayoutParams();
                left = view.getTop() - params.decorInsets.top;
                leftMargin = lp.topMargin;
                break;
            }
        }
        return left - leftMargin;
    }

    /**
     * Returns the full width or height with no padding removed. getStartAfterPadding plus
     * getTotalSpace plus getEndPadding adds back up to this value.
     */
    @Override // app.core.OrientationBase
    public final int getEnd() {
        int width;
        switch (this.orientation) {
            case 0:
                width = ((LayoutManagerBase) this.layoutManager).width;
                break;
            default:
                width = ((LayoutManagerBase) this.layoutManager).height;
                break;
        }
        return width;
    }

    /**
     * Space between the two paddings. Example: width 1080 with left 16 and right 24 gives 1040.
     * The end padding comes from getEndPadding, so both sides follow the same axis choice.
     */
    @Override // app.core.OrientationBase
    public final int getTotalSpace() {
        int width;
        int paddingLeft;
        switch (this.orientation) {
            case 0: {
                LayoutManagerBase baseLayoutManager = (LayoutManagerBase) this.layoutManager;
                width = baseLayoutManager.width;
                paddingLeft = baseLayoutManager.getPaddingLeft();
                break;
            }
            default: {
                LayoutManagerBase baseLayoutManager = (LayoutManagerBase) this.layoutManager;
                width = baseLayoutManager.height;
                paddingLeft = baseLayoutManager.getPaddingTop();
                break;
            }
        }
        return width - paddingLeft - getEndPadding();
    }

    /**
     * Start padding alone. Adding getTotalSpace to it gives the coordinate where the end padding
     * begins, e.g. 16 + 1040 = 1056 for the width example above.
     */
    @Override // app.core.OrientationBase
    public final int getStartAfterPadding() {
        int paddingLeft;
        switch (this.orientation) {
            case 0:
                paddingLeft = ((LayoutManagerBase) this.layoutManager).getPaddingLeft();
                break;
            default:
                paddingLeft = ((LayoutManagerBase) this.layoutManager).getPaddingTop();
                break;
        }
        return paddingLeft;
    }

    @Override // app.core.OrientationBase
    public final int getLayoutStart() {
        int leftOrTop;
        switch (this.orientation) {
            case 0:
                leftOrTop = ((LayoutManagerBase) this.layoutManager).leftOrTop;
                break;
            default:
                leftOrTop = ((LayoutManagerBase) this.layoutManager).rightOrBottom;
                break;
        }
        return leftOrTop;
    }

    @Override // app.core.OrientationBase
    public final int getLayoutEnd() {
        int rightOrBottom;
        switch (this.orientation) {
            case 0:
                rightOrBottom = ((LayoutManagerBase) this.layoutManager).rightOrBottom;
                break;
            default:
                rightOrBottom = ((LayoutManagerBase) this.layoutManager).leftOrTop;
                break;
        }
        return rightOrBottom;
    }

    /**
     * Right padding when horizontal, bottom padding otherwise; getTotalSpace relies on this method
     * for its end side.
     */
    @Override // app.core.OrientationBase
    public final int getEndPadding() {
        int paddingRight;
        switch (this.orientation) {
            case 0:
                paddingRight = ((LayoutManagerBase) this.layoutManager).getPaddingRight();
                break;
            default:
                paddingRight = ((LayoutManagerBase) this.layoutManager).getPaddingBottom();
                break;
        }
        return paddingRight;
    }

    /**
     * Computes (size minus end padding) minus start padding, which for both orientations equals
     * getTotalSpace. Example: height 1920 with top 48 and bottom 96 gives 1776.
     */
    @Override // app.core.OrientationBase
    public final int getSpaceAfterPadding() {
        int i;
        int i2;
        switch (this.orientation) {
            case 0: {
                LayoutManagerBase baseLayoutManager = (LayoutManagerBase) this.layoutManager;
                i = baseLayoutManager.width - baseLayoutManager.getPaddingRight();
                i2 = baseLayoutManager.getPaddingLeft();
                break;
            }
            default: {
                LayoutManagerBase baseLayoutManager = (LayoutManagerBase) this.layoutManager;
                i = baseLayoutManager.height - baseLayoutManager.getPaddingBottom();
                i2 = baseLayoutManager.getPaddingTop();
                break;
            }
        }
        return i - i2;
    }

    /**
     * Fills the shared tempRect through the layout manager's getDecoratedBoundsWithMargins and
     * returns its right or bottom. The rect is rewritten by every call to this method or
     * getDecoratedStartInset, so only the returned int stays valid afterwards.
     */
    @Override // app.core.OrientationBase
    public final int getDecoratedEndInset(View view) {
        int right;
        switch (this.orientation) {
            case 0: {
                LayoutManagerBase baseLayoutManager = (LayoutManagerBase) this.layoutManager;
                Rect rect = (Rect) this.tempRect;
                baseLayoutManager.getDecoratedBoundsWithMargins(view, rect);
                right = rect.right;
                break;
            }
            default: {
                LayoutManagerBase baseLayoutManager = (LayoutManagerBase) this.layoutManager;
                Rect rect = (Rect) this.tempRect;
                baseLayoutManager.getDecoratedBoundsWithMargins(view, rect);
                right = rect.bottom;
                break;
            }
        }
        return right;
    }

    /**
     * Same shared-rect steps as getDecoratedEndInset, but returns the left or top of the filled
     * rect.
     */
    @Override // app.core.OrientationBase
    public final int getDecoratedStartInset(View view) {
        int left;
        switch (this.orientation) {
            case 0: {
                LayoutManagerBase baseLayoutManager = (LayoutManagerBase) this.layoutManager;
                Rect rect = (Rect) this.tempRect;
                baseLayoutManager.getDecoratedBoundsWithMargins(view, rect);
                left = rect.left;
                break;
            }
            default: {
                LayoutManagerBase baseLayoutManager = (LayoutManagerBase) this.layoutManager;
                Rect rect = (Rect) this.tempRect;
                baseLayoutManager.getDecoratedBoundsWithMargins(view, rect);
                left = rect.top;
                break;
            }
        }
        return left;
    }

    /**
     * Passes i unchanged to the layout manager's horizontal or vertical offset method, so the
     * shift goes along this helper's axis; an i of 0 is also passed through.
     */
    @Override // app.core.OrientationBase
    public final void offsetChildren(int i) {
        switch (this.orientation) {
            case 0:
                ((LayoutManagerBase) this.layoutManager).offsetChildrenHorizontal(i);
                break;
            default:
                ((LayoutManagerBase) this.layoutManager).offsetChildrenVertical(i);
                break;
        }
    }
}
