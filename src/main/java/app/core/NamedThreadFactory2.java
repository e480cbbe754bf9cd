/*
 * Thread factory that gives every new thread the same fixed name and the configured daemon flag.
 * Daemon threads do not keep the JVM alive.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {

    public final String threadName;

    public final boolean daemon;

    public NamedThreadFactory2(final String threadName, final boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread;
        thread = new Thread(runnable, this.threadName);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
