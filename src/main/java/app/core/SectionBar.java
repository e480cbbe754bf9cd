/*
 * Builds a horizontal header row with a 48 dp back button and a one-line title that fills the rest
 * of the width. The constructor wires onBack to the button and exposes the title TextView so
 * callers can set its text. getBarHeight reports a fixed 56 dp, converted to pixels for the
 * context. Tags on the bar, button and title mark each part in the view tree.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import kotlin.jvm.internal.Intrinsics;

public final class SectionBar extends LinearLayout {
    public final TextView title;

    public SectionBar(MainActivity activity, ResultTask onBack) {
        super(activity);
        IconSymbol iconSymbol = IconSymbol.BACK;
        String label = activity.getString(R.string.navigation_back);
        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        View backButton = DeviceUtils.createSymbolButtonWithLabel(activity, iconSymbol, label, onBack);
        backButton.setId(R.id.navigation_back);
        backButton.setTag("shell:section:back");
        TextView title = DeviceUtils.createTextViewDefaultSize(activity, "", 18.0f, 4);
        title.setTag("shell:section:title");
        title.setMaxLines(1);
        // A title too long for its width stays on one line and is cut with an ellipsis at the end.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(DeviceUtils.dpToPx(activity, 4), 0, DeviceUtils.dpToPx(activity, 12), 0);
        this.title = title;

        this.setTag("shell:section:bar");
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // The 1 dp elevation and the clickable flag apply to the whole bar, not only to the
        // button.
        this.setElevation(DeviceUtils.dpToPx(activity, 1));
        this.setPaddingRelative(DeviceUtils.dpToPx(activity, 4), 0, DeviceUtils.dpToPx(activity, 4), 0);
        this.setClickable(true);
        this.addView(backButton, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(activity, 48), DeviceUtils.dpToPx(activity, 48)));
        // Zero width with weight 1 gives the title all horizontal space left after the fixed-size
        // back button.
        this.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    public final int getBarHeight() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Returns a fixed 56 dp in pixels, regardless of the bar's measured height.
        return DeviceUtils.dpToPx(context, 56);
    }
}
