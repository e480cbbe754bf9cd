/*
 * Runnable that replays a stored timestamp to its owner's handler. Kind 0 passes false as the
 * handler's flag, and every other kind passes true.
 */
package app.core;

public final class DeferredCallRunnable implements Runnable {
    public final int kind;
    public final DeferredCallOwner owner;
    public final long timestamp;

    public DeferredCallRunnable(DeferredCallOwner owner, long timestamp, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.handler.handle(this.timestamp, false);
                return;
            // Any nonzero kind lands here, so kinds 1, 2 and beyond all behave the same.
            default:
                this.owner.handler.handle(this.timestamp, true);
                return;
        }
    }
}
