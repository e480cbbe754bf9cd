/*
 * Adds three inset kinds on top of WindowInsetsCompatBase: system gesture, mandatory system
 * gesture and tappable element. On first use, each getter converts the platform Insets from
 * platformInsets into an Insets2 through MiscAdapters' left, top, right and bottom accessors. It
 * keeps the result in its own cache field, so repeated calls return the same object.
 */
package app.core;

import android.graphics.Insets;
import android.view.WindowInsets;

public class WindowInsetsCompatImpl extends WindowInsetsCompatBase {
    /**
     * Each cache is null until its getter first runs; null is the only sign that the value still
     * has to be computed.
     */
    public Insets2 tappableElementInsetsCache;
    public Insets2 mandatoryGestureInsetsCache;
    public Insets2 systemGestureInsetsCache;

    public WindowInsetsCompatImpl(WindowInsetsWrapper insetsWrapper, WindowInsets windowInsets) {
        super(insetsWrapper, windowInsets);
        this.systemGestureInsetsCache = null;
        this.mandatoryGestureInsetsCache = null;
        this.tappableElementInsetsCache = null;
    }

    @Override
    public Insets2 getMandatorySystemGestureInsets() {
        // The platform call and conversion happen only on the first call for this instance, since
        // this class never resets the field.
        if (this.mandatoryGestureInsetsCache == null) {
            Insets mandatorySystemGestureInsets = this.platformInsets.getMandatorySystemGestureInsets();
            this.mandatoryGestureInsetsCache = Insets2.of(MiscAdapters.insetsLeft(mandatorySystemGestureInsets), MiscAdapters.insetsTop(mandatorySystemGestureInsets), MiscAdapters.insetsRight(mandatorySystemGestureInsets), MiscAdapters.insetsBottom(mandatorySystemGestureInsets));
        }
        return this.mandatoryGestureInsetsCache;
    }

    @Override
    public Insets2 getSystemGestureInsets() {
        if (this.systemGestureInsetsCache == null) {
            Insets systemGestureInsets = this.platformInsets.getSystemGestureInsets();
            this.systemGestureInsetsCache = Insets2.of(MiscAdapters.insetsLeft(systemGestureInsets), MiscAdapters.insetsTop(systemGestureInsets), MiscAdapters.insetsRight(systemGestureInsets), MiscAdapters.insetsBottom(systemGestureInsets));
        }
        return this.systemGestureInsetsCache;
    }

    @Override
    public Insets2 getTappableElementInsets() {
        if (this.tappableElementInsetsCache == null) {
            Insets tappableElementInsets = this.platformInsets.getTappableElementInsets();
            this.tappableElementInsetsCache = Insets2.of(MiscAdapters.insetsLeft(tappableElementInsets), MiscAdapters.insetsTop(tappableElementInsets), MiscAdapters.insetsRight(tappableElementInsets), MiscAdapters.insetsBottom(tappableElementInsets));
        }
        return this.tappableElementInsetsCache;
    }

    /**
     * Empty override: stable insets passed here are not stored by this class.
     */
    @Override
    public void setStableInsets(Insets2 insets) {
    }
}
