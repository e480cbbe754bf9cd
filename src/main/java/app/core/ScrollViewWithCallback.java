/*
 * HorizontalScrollView with an optional layoutCallback field that onLayout consumes. Set the field
 * before the layout pass it should follow.
 */
package app.core;

import android.content.Context;
import android.widget.HorizontalScrollView;

public final class ScrollViewWithCallback extends HorizontalScrollView {
    public SubtitleTask layoutCallback;

    // Runs the pending callback once, after the next layout pass.
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutCallback != null) {
            SubtitleTask task = layoutCallback;
            // The field is cleared before the call, so a callback that sets a new callback
            // schedules it for a later layout instead of repeating.
            layoutCallback = null;
            task.call();
        }
    }

    public ScrollViewWithCallback(Context context) {
        super(context);
    }
}
