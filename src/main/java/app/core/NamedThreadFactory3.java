/*
 * Creates threads through the platform default factory, naming each with the prefix and a running
 * count from zero, and wrapping the task so the new thread sets its process priority and
 * StrictMode thread policy before running it.
 */
package app.core;

import android.os.Process;
import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory3 implements ThreadFactory {
    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public final AtomicLong threadCount = new AtomicLong();
    public final StrictMode.ThreadPolicy threadPolicy;
    public final int priority;
    public final String namePrefix;

    public NamedThreadFactory3(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(final Runnable r) {
        final Thread thread = defaultFactory.newThread(new Runnable() {
            @Override
            public void run() {
                // Both calls act on the calling thread, so they must run inside the new thread,
                // not in newThread.
                Process.setThreadPriority(priority);

                StrictMode.setThreadPolicy(threadPolicy);
                r.run();
            }
        });

        // E.g. prefix "io" gives "io Thread #0", then "io Thread #1".
        thread.setName(String.format(Locale.ROOT, "%s Thread #%d",
                namePrefix, threadCount.getAndIncrement()));

        return thread;
    }
}
