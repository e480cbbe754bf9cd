/*
 * Scroll view that caps its measured height at 65% of the screen height when limitHeight is set.
 * Otherwise it measures exactly as a plain ScrollView.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public final class MaxHeightScrollView extends ScrollView {
    public final Context context;
    public final boolean limitHeight;

    public MaxHeightScrollView(Context context, boolean isHorizontal) {
        super(context);
        this.context = context;
        this.limitHeight = isHorizontal;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (limitHeight) {
            // Limit max visible height to 65% of screen height
            int screenHeightDp = getResources().getConfiguration().screenHeightDp;
            // screenHeightDp is converted to pixels before the 65% factor is applied, and the cast
            // truncates the result.
            int maxHeight = (int) (DeviceUtils.dpToPx(context, screenHeightDp) * 0.65f);

            // Allow wrapping up to maxHeight when parent says UNSPECIFIED
            int effectiveHeight = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                    ? maxHeight
                    : View.MeasureSpec.getSize(heightMeasureSpec);

            // A parent limit below the cap wins. An UNSPECIFIED parent is given the cap itself, so
            // min yields the cap.
            int constrainedHeight = Math.min(maxHeight, effectiveHeight);
            // AT_MOST lets the content wrap smaller than the limit instead of forcing that exact
            // height.
            int clampedSpec = View.MeasureSpec.makeMeasureSpec(constrainedHeight, View.MeasureSpec.AT_MOST);

            super.onMeasure(widthMeasureSpec, clampedSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
