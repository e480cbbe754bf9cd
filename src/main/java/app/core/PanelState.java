/*
 * Pairs a panel view with callbacks: hide runs hideAction, isShown runs shownCheck and casts its
 * result to Boolean, and focusTarget is only stored.
 */
package app.core;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class PanelState {
    public final View panel;
    public final ResultTask hideAction;
    public final ResultTask shownCheck;
    public final Wrapper focusTarget;

    public PanelState(View panel, ResultTask hideAction, ResultTask shownCheck, Wrapper focusTarget) {
        Intrinsics.checkNotNullParameter(panel, "panel");
        this.panel = panel;
        this.hideAction = hideAction;
        this.shownCheck = shownCheck;
        this.focusTarget = focusTarget;
    }

    public final void hide() {
        this.hideAction.call();
    }

    public final boolean isShown() {
        // A null or non-Boolean result from shownCheck fails the cast or unboxing.
        return (Boolean) this.shownCheck.call();
    }
}
