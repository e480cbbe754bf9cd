/*
 * Focus listener that keeps the owner's infoPinned equal to "has focus and searchContainer is
 * visible" and calls setCallbacks with the owner's metrics only when that value changes. In mode
 * 0, gaining focus also sets callbacks.previewBackground, which nothing here clears.
 */
package app.core;

import android.view.View;

public final class FocusStateListener implements View.OnFocusChangeListener {
    public final int mode;
    public final TvGuideView owner;

    public FocusStateListener(TvGuideView owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TvGuideView guide;
        boolean show = false;
        guide = this.owner;
        // Only mode 0 marks the preview background when focused
        if (mode == 0 && hasFocus) guide.callbacks.previewBackground = true;
        if (hasFocus && this.owner.searchContainer.getVisibility() == View.VISIBLE) show = true;
        if (this.owner.infoPinned != show) {
            this.owner.infoPinned = show;
            this.owner.setCallbacks(this.owner.metrics);
        }
    }
}
