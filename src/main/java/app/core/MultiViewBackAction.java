package app.core;

import kotlin.Unit;

/** Back in multiview: a fullscreen slot goes back to the grid, the grid closes. Back in a picker steps out one level (goBack). */
public final class MultiViewBackAction implements ResultTask {
    public final Object owner;

    public MultiViewBackAction(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        if (owner instanceof MultiViewDialog) {
            ((MultiViewDialog) owner).goBack();
        } else {
            MultiViewGridDialog dialog = (MultiViewGridDialog) owner;
            if (dialog.focusedSlot >= 0) {
                dialog.leaveFocus();
            } else {
                dialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }
}
