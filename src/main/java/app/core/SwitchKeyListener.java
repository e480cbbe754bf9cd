/*
 * Saves a switch's new state under the key str through ResultUtils.trySave and flips the switch
 * back when the save fails.
 */
package app.core;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchKeyListener implements CompoundButton.OnCheckedChangeListener {
    public final Switch aSwitch;
    public final ConsentHelpPanel owner;
    public final String str;

    public SwitchKeyListener(Switch aSwitch, ConsentHelpPanel consentHelpPanel, String str) {
        this.aSwitch = aSwitch;
        this.owner = consentHelpPanel;
        this.str = str;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        Intrinsics.checkNotNullParameter(view, "button");
        Context context = this.aSwitch.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        if (ResultUtils.trySave(context, this.owner.host, new Pair[]{new Pair(this.str, Boolean.valueOf(isChecked))})) {
            return;
        }
        // The listener is detached while reverting so setChecked does not call back into this
        // method and try a second save, then attached again.
        view.setOnCheckedChangeListener(null);
        view.setChecked(!isChecked);
        view.setOnCheckedChangeListener(this);
    }
}
