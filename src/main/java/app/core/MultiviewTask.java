/*
 * Runs one slot action on a multiview grid dialog, chosen by a kind code fixed at construction:
 * open the channel picker, make the slot the audio slot, focus the slot, or remove it. Kinds 1 and
 * 2 fall back to a prompt or the picker when the slot has no stream or its player is not ready
 * yet.
 */
package app.core;

import bg.orbit.tv.R;
import kotlin.Unit;

public final class MultiviewTask implements ResultTask {
    public final int kind;
    public final MultiViewGridDialog dialog;
    public final int slot;

    /**
     * The arguments are the dialog, the slot index and then the kind. The slot must be a valid
     * index into the dialog's slot arrays.
     */
    public MultiviewTask(MultiViewGridDialog multiViewGridDialog, int i, int i2) {
        this.kind = i2;
        this.dialog = multiViewGridDialog;
        this.slot = i;
    }

    @Override
    public final Object call() {
        Unit done = Unit.INSTANCE;
        int i = this.slot;
        MultiViewGridDialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                dialog.showChannelPicker(i);
                break;
            case 1:
                if (dialog.slotStreams[i] == null) {
                    dialog.setHeading(dialog.formatString(R.string.multiview_pick_first));
                    dialog.showChannelPicker(i);
                } else if (dialog.players[i] == null) {
                    dialog.setHeading(dialog.formatString(R.string.multiview_wait_loading));
                } else {
                    dialog.activeSlot = i;
                    if (dialog.players[i] != null) {
                        dialog.refreshAudio();
                    } else {
                        dialog.progressUpdater.call();
                    }
                }
                break;
            case 2:
                if (dialog.players[i] != null) {
                    dialog.focusSlot(i);
                } else if (dialog.slotStreams[i] == null) {
                    dialog.showChannelPicker(i);
                } else {
                    dialog.setHeading(dialog.formatString(R.string.multiview_wait_loading));
                }
                break;
            // Any kind other than 0, 1 or 2 removes the slot.
            default:
                dialog.removeSlot(i);
                break;
        }
        // Always returns Unit.INSTANCE, whatever the kind.
        return done;
    }
}
