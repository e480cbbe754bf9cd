/*
 * An insertion-ordered set paired with its own lock object for callers to synchronize on.
 */
package app.core;

import java.util.LinkedHashSet;

public final class GuardedSet {

    public final Object lock;

    public final LinkedHashSet entries;

    public GuardedSet() {
        Object obj = new Object();
        this.lock = obj;
        this.entries = new LinkedHashSet();
    }
}
