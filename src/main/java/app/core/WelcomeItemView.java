/*
 * Builds one welcome row that takes focus and clicks. It shows a 28 dp symbol, then a column with
 * a title over a description, both given as string resource ids, taking the remaining width. A
 * click runs the given task. The row is tagged "welcome:" plus the key, and its description view
 * "welcome:key:description". It reports itself to accessibility as a button, with title and
 * description read together.
 */
package app.core;

import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeItemView extends LinearLayout {
    public final TextView titleView;
    public final TextView descriptionView;

    public WelcomeItemView(MainActivity activity, String key, IconSymbol symbol, int i, int i2, ResultTask task) {
        super(activity);
        Intrinsics.checkNotNullParameter(symbol, "symbol");
        GroupIcon symbolView = new GroupIcon(activity, symbol);
        // The children copy the row's pressed and focused state, since they cannot take focus
        // themselves.
        symbolView.setDuplicateParentStateEnabled(true);
        TextView createTextViewFromResourceDefaults = DeviceUtils.createTextViewFromResourceDefaults(activity, i, 0.0f, 0, 6);
        createTextViewFromResourceDefaults.setDuplicateParentStateEnabled(true);
        this.titleView = createTextViewFromResourceDefaults;
        TextView createTextViewFromResourceDefaults2 = DeviceUtils.createTextViewFromResourceDefaults(activity, i2, 0.0f, 0, 6);
        createTextViewFromResourceDefaults2.setDuplicateParentStateEnabled(true);
        createTextViewFromResourceDefaults2.setTag("welcome:" + key + ":description");
        this.descriptionView = createTextViewFromResourceDefaults2;
        setTag("welcome:".concat(key));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setFocusable(true);
        setClickable(true);
        // Children never take focus from the row.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Joins title and description with ". " so a screen reader reads them as two sentences in
        // one announcement.
        setContentDescription(activity.getString(i) + ". " + activity.getString(i2));
        // setTooltipText exists only from API 26, so older devices show no tooltip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setTooltipText(activity.getString(i2));
        }
        setOnClickListener(new GroupClickListener(task));
        addView(symbolView, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(activity, 28), DeviceUtils.dpToPx(activity, 28)));
        LinearLayout createVerticalLayout = DeviceUtils.createVerticalLayout(activity);
        createVerticalLayout.setDuplicateParentStateEnabled(true);
        createVerticalLayout.addView(this.titleView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DeviceUtils.dpToPx(activity, 6);
        createVerticalLayout.addView(this.descriptionView, layoutParams);
        // Width 0 with weight 1 makes the text column fill whatever space the icon and the 16 dp
        // start margin leave.
        ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams2.setMarginStart(DeviceUtils.dpToPx(activity, 16));
        addView(createVerticalLayout, layoutParams2);
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        // Reporting the Button class makes accessibility services announce the row as a button.
        return "android.widget.Button";
    }
}
