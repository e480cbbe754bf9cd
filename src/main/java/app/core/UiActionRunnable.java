/*
 * Runs one of two deferred UI actions on a stored target, chosen by kind, using two integers. Kind
 * 0 shows a formatted refresh message on the main activity's screen view unless the activity is
 * destroyed; kind 1 restores scroll positions in a catalog details view. Any other kind does
 * nothing. The target must match the kind, or the cast throws ClassCastException.
 */
package app.core;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import kotlin.jvm.internal.Intrinsics;

public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int firstValue;
    public final int secondValue;

    public UiActionRunnable(Object obj, int i, int i2, int i3) {
        // The kind is the last constructor argument, after the target and both values.
        this.kind = i3;
        this.target = obj;
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HorizontalScrollView actionRow;
        int i = this.firstValue;
        int i2 = this.secondValue;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                Object obj2 = MainActivity.preserveKeys;
                // A posted runnable can run after the activity is gone; a destroyed activity gets
                // no message.
                if (!mainActivity.isDestroyed()) {
                    ChannelGuideView playerView = mainActivity.screen;
                    if (playerView == null) {
                        // Reaching here with screen never assigned throws instead of returning
                        // quietly.
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    // Both values fill the string's format arguments in order; firstValue 3 and
                    // secondValue 10 are passed as 3 then 10.
                    String string = mainActivity.getString(R.string.main_refreshing_bf2d72, Integer.valueOf(i), Integer.valueOf(i2));
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    playerView.showMessage(string);
                    return;
                }
                return;
            case 1:
                CatalogDetailsView catalogDetailsView = (CatalogDetailsView) obj;
                // Views are found by tag, so a layout without the tagged view just skips that
                // scroll.
                ScrollView scrollView = (ScrollView) catalogDetailsView.contentLayout.findViewWithTag("catalog:descriptionScroll");
                if (scrollView != null) {
                    // firstValue is the vertical offset for the description.
                    scrollView.scrollTo(0, i);
                }
                View findViewWithTag = catalogDetailsView.contentLayout.findViewWithTag("catalog:detailsActionsScroll");
                // instanceof is false for a missing view as well as for one of another type, so
                // either leaves actionRow null.
                if (findViewWithTag instanceof HorizontalScrollView) {
                    actionRow = (HorizontalScrollView) findViewWithTag;
                } else {
                    actionRow = null;
                }
                if (actionRow != null) {
                    // secondValue is the horizontal offset for the action row.
                    actionRow.scrollTo(i2, 0);
                    return;
                }
                return;
        }
    }
}
