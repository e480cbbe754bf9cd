/*
 * A LinearLayout that accessibility services announce as a radio button whose checked state is
 * fixed when it is built.
 */
package app.core;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import kotlin.jvm.internal.Intrinsics;

public final class CheckableLinearLayout extends LinearLayout {
    public final boolean checked;

    public CheckableLinearLayout(Context context, boolean isSelected) {
        super(context);
        checked = isSelected;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return "android.widget.RadioButton";
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        super.onInitializeAccessibilityNodeInfo(info);
        info.setCheckable(true);
        // checked is final, so a different selection needs a new layout instance.
        info.setChecked(this.checked);
    }
}
