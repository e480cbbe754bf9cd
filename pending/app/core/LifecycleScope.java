/*
 * Holds an owning MultiTask, a dispatcher used as a PlayerBase and a weak set of closeables under
 * a random token, and runs every listener each time a closeable is registered.
 */
package app.core;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleScope {
    public static final Comparator2 defaultKey = new Comparator2(23);
    public final MultiTask owner;
    public final PlayerBase scope;
    public final WeakValueSet closeables;

    public final UUID token = UUID.randomUUID();

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public LifecycleScope(MultiTask element, Dispatcher2 dispatcher2, WeakValueSet weakValueSet) {
        this.owner = element;
        this.scope = (PlayerBase) dispatcher2;
        this.closeables = weakValueSet;
    }

    public final void registerCloseable(AutoCloseable autoCloseable) {
        this.closeables.add(autoCloseable);
        // Runs over a snapshot array, so listeners that change during the loop are seen next time;
        // an element that is not a Runnable fails the copy.
        for (Runnable runnable : (Runnable[]) this.listeners.toArray(new Runnable[0])) {
            runnable.run();
        }
    }
}
