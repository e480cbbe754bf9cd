/*
 * Reacts to a view's layout change with one of four behaviours, chosen by kind and applied to
 * target, which must be of the matching type: 0 a PreviewPane, 1 MainActivity, 2 a
 * PopupAnchorView, 3 a ControlBarLayout. The bounds arrive as left, top, right and bottom (i to
 * i4), then as the old ones (i5 to i8). A kind outside 0 to 3 does nothing, and a target of the
 * wrong type fails with ClassCastException.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import bg.orbit.tv.MainActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9;
        int i10;
        int i11;
        int i12;
        int i13 = this.kind;
        Object obj = this.target;
        // kind selects which target this listener updates.
        switch (i13) {
            case 0:
                PreviewPane pane = (PreviewPane) obj;
                // Acts only with two or more columns, a positive width and a measured content row.
                // The preview height is the smaller of 44% of the row and a 16:9 height for the
                // width. Example: row 1000 and width 640 give 440 and 360, so 360.
                if (pane.columnCount >= 2 && i3 > i && pane.contentRow.getHeight() > 0) {
                    int dp = (int) (pane.contentRow.getHeight() * 0.44f);
                    int i14 = ((i3 - i) * 9) / 16;
                    if (dp > i14) {
                        dp = i14;
                    }
                    // Params are set only when the height differs, since setLayoutParams requests
                    // another layout that would call this listener again.
                    if (pane.previewView.getLayoutParams().height != dp) {
                        ViewGroup.LayoutParams layoutParams2 = pane.previewView.getLayoutParams();
                        layoutParams2.height = dp;
                        pane.previewView.setLayoutParams(layoutParams2);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((MainActivity) obj).onLayoutChanged();
                return;
            case 2:
                PopupAnchorView anchor = (PopupAnchorView) obj;
                int i15 = anchor.popupOffset;
                PopupWindow popupWindow = anchor.popupWindow;
                // Skips when width and height are both unchanged, such as a move only.
                if (i3 - i == i7 - i5 && i4 - i2 == i8 - i6) {
                    return;
                }
                if (popupWindow.isShowing()) {
                    anchor.refreshPopup();
                    // Refreshes the popup's content, then pins it to v, inset by popupOffset from
                    // the anchor's right edge and just above it; -1 width and height keep the
                    // popup's current size.
                    popupWindow.update(v, (anchor.getWidth() - popupWindow.getWidth()) - i15, (-popupWindow.getHeight()) - i15, -1, -1);
                    return;
                }
                return;
            case 3:
                ControlBarLayout layout = (ControlBarLayout) obj;
                View view = layout.container;
                // Space inside the container's padding.
                int width = (view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight();
                int height2 = (view.getHeight() - view.getPaddingBottom()) - view.getPaddingTop();
                View view2 = layout.centerView;
                int c = ControlBarLayout.widthWithMargins(view2);
                if (view2 == null) {
                    i9 = 0;
                } else {
                    i9 = view2.getPaddingRight() + view2.getPaddingLeft();
                }
                // The center view's width with margins, minus its own horizontal padding; a
                // missing view counts as 0 here and in the heights below.
                int i16 = c - i9;
                if (view2 == null) {
                    i10 = 0;
                } else {
                    i10 = view2.getHeight();
                    ViewGroup.LayoutParams layoutParams3 = view2.getLayoutParams();
                    if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams3;
                        i10 += margins.topMargin + margins.bottomMargin;
                    }
                }
                if (view2 == null) {
                    i11 = 0;
                } else {
                    i11 = view2.getPaddingBottom() + view2.getPaddingTop();
                }
                int i17 = i10 - i11;
                int c2 = ControlBarLayout.widthWithMargins(layout.leftView) + ControlBarLayout.widthWithMargins(layout.rightView);
                View view3 = layout.bottomView;
                if (view3 == null) {
                    i12 = 0;
                } else {
                    i12 = view3.getHeight();
                    ViewGroup.LayoutParams layoutParams4 = view3.getLayoutParams();
                    if (layoutParams4 instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams4;
                        i12 += margins.topMargin + margins.bottomMargin;
                    }
                }
                // Switch to the compact layout when the controls no longer fit.
                boolean z = false;
                // Compact unless the inner width exceeds both the center width and the left plus
                // right widths, and the inner height exceeds the center height plus twice the
                // bottom height. Example: width 800 beats max(500, 300), and height 200 beats 100
                // + 2*40 = 180, so the layout is not compact.
                if (!(width > Math.max(i16, c2) && height2 > (i12 * 2) + i17)) {
                    z = true;
                }
                if (layout.compact != z) {
                    layout.compact = z;
                    // Updates are posted so they run after this layout pass rather than inside it.
                    v.post(new ControlBarUpdate(layout, 1));
                }
                // Only a width change, not a height change, posts the second update, and only
                // while not compact.
                boolean z2 = i3 - i != i7 - i5;
                if (!layout.compact && z2) {
                    v.post(new ControlBarUpdate(layout, 2));
                    return;
                }
                return;
        }
    }
}
