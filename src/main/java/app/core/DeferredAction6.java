/*
 * Captures a ChannelGuideView and an item so that a later call() passes the item to the owner's
 * handleItem and returns Kotlin's Unit.INSTANCE.
 */
package app.core;

import kotlin.Unit;

public final class DeferredAction6 implements ResultTask {
    public final int kind;
    public final ChannelGuideView owner;
    public final IconSymbol item;

    /**
     * Arguments come as owner, item, kind, unlike the field order.
     */
    public DeferredAction6(ChannelGuideView owner, IconSymbol item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object call() {
        // Every kind value takes the same path: handleItem(item), then Unit.INSTANCE.
        switch (this.kind) {
            case 0:
                this.owner.handleItem(this.item);
                return Unit.INSTANCE;
            default:
                this.owner.handleItem(this.item);
                return Unit.INSTANCE;
        }
    }
}
