package app.core;

import app.core.CD0;

public final class DeferredAction6 implements ResultTask {
    public final int kind;
    public final ChannelGuideView owner;
    public final RemoteKey2 item;

    public DeferredAction6(ChannelGuideView owner, RemoteKey2 item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object call() {
        // Every kind value takes the same path: handleItem(item), then CD0.a.
        switch (this.kind) {
            case 0:
                this.owner.handleItem(this.item);
                return CD0.a;
            default:
                this.owner.handleItem(this.item);
                return CD0.a;
        }
    }
}
