/*
 * Holds a Downloader source, a ServiceHub, a HandlerExecutor shared through DEFAULT_HANDLER, and
 * listener and pending lists; dispatch runs the given runnable synchronously on the calling
 * thread.
 */
package app.core;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RunQueue {
    /**
     * Static, so every RunQueue built by the constructor uses this single instance.
     */
    public static final HandlerExecutor DEFAULT_HANDLER = new HandlerExecutor();
    public final HandlerExecutor handler;
    public List items;
    public final Downloader source;
    public final ServiceHub scheduler;

    /**
     * Copy-on-write, so iteration in dispatch works on a snapshot, and listeners added or removed
     * at the same time cause no ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Starts as the shared immutable empty list; adding to it throws
     * UnsupportedOperationException, so it must be replaced with a new list rather than changed.
     */
    public List pending = Collections.EMPTY_LIST;
    public int count;


    public RunQueue(Downloader source, ServiceHub scheduler) {
        this.source = source;
        this.scheduler = scheduler;
        this.handler = DEFAULT_HANDLER;
    }

    public final void dispatch(Runnable runnable) {
        for (ListListener listener : (CopyOnWriteArrayList<ListListener>) this.listeners) {
            ListOwner owner = listener.owner;
        }

        runnable.run();
    }
}
