/*
 * Hands one event object to each listener scope in a sorted set, then may forward the event to the
 * host channel, wrapped once more. A plain event is wrapped in a HeldEvent, a HeldEvent is
 * rewrapped in a TaggedEvent, and a TaggedEvent goes no further, so rewrapping stops after two
 * rounds.
 */
package app.core;

import java.util.TreeSet;

public final class EventDelivery {
    public volatile boolean notified = false;
    public final EventHost host;
    public final TreeSet listeners;
    public final Object target;

    public EventDelivery(EventHost eventHost, TreeSet treeSet, Object obj) {
        this.host = eventHost;
        this.listeners = treeSet;
        this.target = obj;
    }

    public final void dispatch() {
        for (LifecycleScope lifecycleScope : (TreeSet<LifecycleScope>) this.listeners) {
            Object obj = this.target;
            WeakValueSet weakValueSet = lifecycleScope.closeables;
            // Scopes whose closeable set is empty are skipped and get no dispatch.
            if (!weakValueSet.isEmpty()) {
                ((SubscriberInvoker) lifecycleScope.scope).dispatch(this, obj, weakValueSet);
            }
        }
        // Nothing is forwarded when notified is already true after the loop. SubscriberInvoker
        // gets this object and can see the field.
        if (this.notified) {
            return;
        }
        if (HeldEvent.class.equals(this.target.getClass()) || TaggedEvent.class.equals(this.target.getClass())) {
            if (TaggedEvent.class.equals(this.target.getClass())) {
                return;
            }
            this.host.channel.send(new TaggedEvent(10, this.target));
            return;
        }
        this.host.channel.send(new HeldEvent(10, this.target));
    }
}
