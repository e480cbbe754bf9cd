/*
 * Passes each value it accepts, cast to a PlayerListener, to onEvents along with the stored event
 * id and listener set.
 */
package app.core;

import app.core.SW;

public final class DelegatingConsumer implements ValueCallback {
    public final int kind;
    public final SW listenerSet;
    public final int event;

    public DelegatingConsumer(SW listenerSet, int event, int kind) {
        this.kind = kind;
        this.listenerSet = listenerSet;
        this.event = event;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        int eventId = this.event;
        SW item = this.listenerSet;
        // Kind 0 and every other kind make the identical call, so kind does not change the outcome
        // here.
        switch (i) {
            case 0:
                ((PlayerListener) obj).onEvents(eventId, item);
                return;
            default:
                ((PlayerListener) obj).onEvents(eventId, item);
                return;
        }
    }
}
