/*
 * Builds a horizontal bar holding a back and a forward arrow, each running its own task and
 * carrying its own id and spoken description.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationButtons extends LinearLayout {

    public final NavigationArrow backButton;
    public final NavigationArrow forwardButton;

    public NavigationButtons(MainActivity activity, ResultTask onBack, ResultTask onForward) {
        super(activity);
        NavigationArrow back = new NavigationArrow(activity, false, onBack);
        back.setId(R.id.navigation_back);
        back.setContentDescription(activity.getString(R.string.navigation_back));
        this.backButton = back;
        NavigationArrow fwd = new NavigationArrow(activity, true, onForward);
        fwd.setId(R.id.navigation_forward);
        fwd.setContentDescription(activity.getString(R.string.navigation_forward));
        this.forwardButton = fwd;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setElevation(DeviceUtils.dpToPx(activity, 1));
        // Only start and end padding of 8 dp are set; vertical padding is zero, so the bar's
        // height equals the 48 dp arrow size.
        int horizontalPad = DeviceUtils.dpToPx(activity, 8);
        int verticalPad = 0;
        setPaddingRelative(horizontalPad, verticalPad, DeviceUtils.dpToPx(activity, 8), verticalPad);
        int size = DeviceUtils.dpToPx(activity, 48);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        addView(backButton, lp);
        // Each arrow gets its own LayoutParams of 48 by 48 dp.
        final LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(activity, 48), DeviceUtils.dpToPx(activity, 48));
        addView(forwardButton, lp2);
        // Making the bar clickable lets it consume taps that land between or beside the arrows.
        setClickable(true);
    }

    public final int getBarHeight() {
        Context ctx = getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        // Matches the 48 dp arrow height without measuring the view, so it must change if the
        // arrow size changes.
        return DeviceUtils.dpToPx(ctx, 48);
    }
}
