package app.core;

import kotlin.Unit;

/** The buttons under a multiview tile: 0 choose, 1 take the audio, 2 fullscreen, 3 remove. */
public final class SlotClickListener implements ResultTask {
    public final MultiViewGridDialog owner;
    public final int slot;
    public final int kind;

    public SlotClickListener(MultiViewGridDialog owner, int slot, int kind) {
        this.owner = owner;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0:
                owner.showChannelPicker(slot);
                break;
            case 1:
                owner.activeSlot = slot;
                owner.refreshAudio();
                break;
            case 2:
                // Only a tile with something to play goes fullscreen.
                if (owner.slotStreams[slot] != null) {
                    owner.focusSlot(slot);
                }
                break;
            default:
                owner.removeSlot(slot);
                break;
        }
        return Unit.INSTANCE;
    }
}
