/*
 * Holds listeners in a CopyOnWriteArrayList. Its iterators see a snapshot, so listeners can be
 * added or removed while others are being iterated. INSTANCE is a volatile field for a shared
 * registry.
 */
package app.core;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public static volatile ListenerRegistry INSTANCE;
    public final CopyOnWriteArrayList listeners;

    /**
     * Both branches build the same empty list, so the argument does not change the result.
     */
    public ListenerRegistry(int i) {
        switch (i) {
            case 1:
                this.listeners = new CopyOnWriteArrayList();
                break;
            default:
                this.listeners = new CopyOnWriteArrayList();
                break;
        }
    }

    public ListenerRegistry(MenuInvalidator menuInvalidator) {
        this.listeners = new CopyOnWriteArrayList();
        new HashMap();
    }
}
