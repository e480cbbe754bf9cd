/*
 * A Runnable that performs one of two focus jobs on a PersonalMyListScreen, chosen by mode. Mode 0
 * restores focus from the saved list state when that state has a focus target. It then clears the
 * saved state. Any other mode acts only when nothing under the root view has focus. With D-pad
 * input it focuses the tab view of the current section; otherwise it focuses the content.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

public final class FocusTask implements Runnable {
    public final int mode;
    public final PersonalMyListScreen screen;

    public FocusTask(PersonalMyListScreen personalMyListScreen, int mode) {
        this.mode = mode;
        this.screen = personalMyListScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        PersonalMyListScreen personalMyListScreen = this.screen;
        switch (i) {
            case 0:
                ListLayerState savedState = personalMyListScreen.restoredState;
                if (savedState != null) {
                    ViewHolderModel focus = savedState.focus;
                    if (focus != null) {
                        personalMyListScreen.restoreFocus(focus);
                    }
                }
                // Cleared even when there was no focus to restore, so the saved state is applied
                // at most once and a later mode 0 run does nothing.
                personalMyListScreen.restoredState = null;
                return;
            default:
                if (personalMyListScreen.root.findFocus() == null) {
                    if (ViewHelper.currentUiLayout(personalMyListScreen.activity).inputSource == InputMode.DPAD) {
                        View textView = (TextView) ((Map) personalMyListScreen.tabViews).get(personalMyListScreen.state.section);
                        if (textView != null) {
                            textView.requestFocus();
                            return;
                        }
                        return;
                    }
                    personalMyListScreen.focusContent();
                    return;
                }
                return;
        }
    }
}
