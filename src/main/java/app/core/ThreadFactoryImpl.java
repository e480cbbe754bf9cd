package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads for the app's background pools. Kind 4 makes the image loader's workers: daemon threads
 * below normal priority, numbered in order. The other kinds make threads with the name given.
 */
public final class ThreadFactoryImpl implements ThreadFactory {
    public final int kind;
    public final Object owner;
    public final AtomicInteger count = new AtomicInteger();

    public ThreadFactoryImpl(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        if (kind == 4) {
            Thread thread = new Thread(runnable, "image-loader-" + count.incrementAndGet());
            thread.setDaemon(true);
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
        return new Thread(runnable, String.valueOf(owner));
    }
}
