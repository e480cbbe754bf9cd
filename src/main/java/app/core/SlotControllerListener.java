package app.core;

import android.view.View;

import androidx.media3.ui.PlayerView;

/** The fullscreen slot's player controls came up: the key help shows with them. */
public final class SlotControllerListener implements PlayerView.ControllerVisibilityListener {
    public final MultiViewGridDialog owner;
    public final int slot;
    public final int kind;

    public SlotControllerListener(MultiViewGridDialog owner, int slot, int kind) {
        this.owner = owner;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE && owner.focusedSlot == slot && !owner.dismissed) {
            owner.showFullscreenHelp();
        }
    }
}
