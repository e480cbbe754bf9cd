/*
 * Holds an executor, disk cache, callback and action alongside an insertion-ordered set of pending
 * string keys. Closing is synchronized, so it cannot interleave with other synchronized use of the
 * same instance.
 */
package app.core;

import java.io.Closeable;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;

/**
 * Holds an executor with its collaborators and a set of pending entries that closing clears.
 */
public final class TaskQueue3 implements Closeable {
    public final ExecutorService executor;
    public final DiskCache storage;
    public final ActivityCallback listener;
    public final MainActivityAction policy;
    public final LinkedHashSet<String> pending;
    public boolean closed;
    public long generation;
    public boolean released;

    public TaskQueue3(
            ExecutorService executor,
            DiskCache storage,
            ActivityCallback listener,
            MainActivityAction policy
    ) {
        this.executor = executor;
        this.storage = storage;
        this.listener = listener;
        this.policy = policy;
        this.pending = new LinkedHashSet<>();
    }

    @Override
    public final synchronized void close() {
        closed = true;
        // Incremented on every close, repeated ones included, so the value counts close calls.
        generation++;
        pending.clear();
    }
}
