package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Thread pools whose threads carry the pool's name. */
public final class ThreadPools {
    private ThreadPools() {
    }

    /** Daemon threads with the given name. */
    public static ThreadFactory factory(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    /** A pool of the given size whose threads have the given name. */
    public static ExecutorService named(int size, String name) {
        return Executors.newFixedThreadPool(size, factory(name));
    }
}
