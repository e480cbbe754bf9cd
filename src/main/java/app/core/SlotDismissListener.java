package app.core;

import android.content.DialogInterface;
import android.view.View;

/**
 * Kind 0: the multiview dialog went away (Back, close or the system), so every slot is released.
 * Kind 3: a slot's picker closed; it is forgotten and focus goes back to the slot's choose button.
 */
public final class SlotDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final MultiViewGridDialog owner;
    public final MultiViewDialog picker;

    public SlotDismissListener(int kind, MultiViewGridDialog owner, MultiViewDialog picker) {
        this.kind = kind;
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 0) {
            owner.releaseAll();
            return;
        }
        if (owner.pickerDialog == picker) {
            owner.pickerDialog = null;
            if (!owner.dismissed) {
                View choose = (View) kotlin.collections.CollectionsKt.getOrNull(owner.focusables, picker.slot * 4);
                if (choose != null) {
                    choose.requestFocus();
                }
            }
        }
    }
}
