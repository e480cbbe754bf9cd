/*
 * Runnable that captures a channel item, a timestamp and a force flag. When run, it has the
 * PlaybackController call unusedClear on the item and then applyItem with the captured timestamp
 * and flag.
 */
package app.core;

public final class DeferredTask4 implements Runnable {
    public final ChannelItem item;
    public final PlaybackController owner;
    public final int kind;
    public final long timestamp;
    public final boolean force;

    public DeferredTask4(PlaybackController owner, ChannelItem item, long timestamp, boolean force, int kind) {
        this.owner = owner;
        this.item = item;
        this.timestamp = timestamp;
        this.force = force;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 0 and every other kind run the same two calls, so kind does not change behaviour.
        switch (kind) {
            case 0: {
                PlaybackController fu = this.owner;
                final ChannelItem t = this.item;
                final long l = this.timestamp;
                final boolean z = this.force;
                // In both branches the clear call comes before applyItem for the same item.
                fu.unusedClear(t);
                fu.applyItem(t, l, z);
                break;
            }
            default: {
                PlaybackController fu = this.owner;
                final ChannelItem t = this.item;
                final long l = this.timestamp;
                final boolean z = this.force;
                fu.unusedClear(t);
                fu.applyItem(t, l, z);
                break;
            }
        }
    }
}
