package app.core;

import kotlin.Unit;

/** The multiview header buttons: 0 back to the windows, 1 add a window and pick for it, 2 close. */
public final class HeaderClickListener implements ResultTask {
    public final MultiViewGridDialog owner;
    public final int kind;

    public HeaderClickListener(MultiViewGridDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0:
                owner.leaveFocus();
                break;
            case 1:
                // addSlot needs a free slot; the dimmed button does nothing with four open.
                if (owner.openSlots.size() < owner.maxSlots) {
                    owner.showChannelPicker(owner.addSlot());
                }
                break;
            default:
                owner.dismiss();
                break;
        }
        return Unit.INSTANCE;
    }
}
