/*
 * Carries a list of items to either a controller session or a player listener; which interface
 * calls it decides where the list goes.
 */
package app.core;

import java.util.List;

public final class ListConsumer implements ValueCallback, ControllerTask {
    public final int kind;
    public final List items;

    public ListConsumer(int i, ai0 list) {
        this.kind = i;
        this.items = list;
    }

    @Override // app.core.ControllerTask
    public Object execute(ControllerSession controllerSession, ZX zx, int i) {
        // Both branches call applyList, so kind does not change the result.
        switch (this.kind) {
            case 0:
                return controllerSession.applyList(zx, this.items);
            default:
                return controllerSession.applyList(zx, this.items);
        }
    }

    @Override // app.core.ValueCallback
    public void accept2(Object obj) {
        ((PlayerListener) obj).onTrackGroupsChanged(this.items);
    }
}
