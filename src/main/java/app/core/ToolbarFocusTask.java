/*
 * Runnable posted for a PersonalRecordingsScreen: mode 0 repairs lost focus, and any other mode
 * runs the screen's applyPendingScroll.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;


public final class ToolbarFocusTask implements Runnable {
    public final int mode;
    public final PersonalRecordingsScreen host;

    public ToolbarFocusTask(final PersonalRecordingsScreen personalRecordingsScreen, final int mode) {
        this.mode = mode;
        this.host = personalRecordingsScreen;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final PersonalRecordingsScreen personalRecordingsScreen = this.host;
                final View focus = personalRecordingsScreen.root.findFocus();
                // Acts only when nothing under root holds focus. With recordings listed it scrolls
                // to the focused id; otherwise the first toolbar child takes focus.
                if (focus == null) {
                    if (!personalRecordingsScreen.state.items.isEmpty()) {
                        personalRecordingsScreen.scrollToFocusedId();
                    }
                    else {
                        final ViewGroup viewGroup = personalRecordingsScreen.toolbar;
                        // toolbar is initialised late, and reading it before it is set throws the
                        // uninitialised-property exception.
                        if (viewGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                            throw null;
                        }
                        final View child = viewGroup.getChildAt(0);
                        // getChildAt returns null for an empty toolbar, so nothing is focused.
                        if (child != null) {
                            child.requestFocus();
                        }
                    }
                }
                return;
            }
            default: {
                this.host.applyPendingScroll();
                return;
            }
        }
    }
}
