package app.core;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The multiview dialog on screen: it fills the window, starts the items it was opened with (one
 * per starting slot), and puts focus on the first slot's choose button.
 */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final MultiViewGridDialog owner;
    public final int kind;

    public ShowListener(MultiViewGridDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Window window = owner.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Only the starting windows' tiles show.
        owner.refreshLayout();
        java.util.List initial = owner.initialSlots;
        if (initial != null) {
            for (int slot = 0; slot < initial.size() && slot < owner.startCount; slot++) {
                Object item = initial.get(slot);
                if (item instanceof MultiviewChoice) {
                    owner.startSlot(slot, (MultiviewChoice) item, 0L, true);
                }
            }
        }
        if (!owner.focusables.isEmpty()) {
            ((View) owner.focusables.get(0)).requestFocus();
        }
    }
}
