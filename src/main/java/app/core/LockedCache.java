package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.ranges.RangesKt;
import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.SubstituteLogger;

public final class LockedCache implements ILoggerFactory {

    /** The logger map, or for timed runs the check that skips waiting for the lock. */
    public final Object entries;
    /** A {@link ReentrantLock}, or the event queue handed to created loggers. */
    public final Serializable lock;
    public volatile boolean isLocked;
    /** In timed mode, the check whether the caller is on the main thread (entries under its use). */
    public final Object isMainThread;

    /**
     * Timed mode: only runWithTimeout and runLocked apply; isLocked starts false.
     */
    public LockedCache(ResultTask factory) {
        this.entries = factory;
        this.isMainThread = factory;
        this.lock = new ReentrantLock();
    }

    /**
     * Logger mode: only getLogger applies; the other methods would fail their casts to
     * ReentrantLock and ResultTask.
     */
    public LockedCache() {
        this.isLocked = false;
        this.entries = new ConcurrentHashMap();
        this.isMainThread = null;
        this.lock = new LinkedBlockingQueue();
    }

    @Override
    public synchronized Logger getLogger(String name) {
        SubstituteLogger logger = (SubstituteLogger) ((ConcurrentHashMap) entries).get(name);
        if (logger == null) {
            logger = new SubstituteLogger(name, (LinkedBlockingQueue) lock, isLocked);
            ((ConcurrentHashMap) entries).put(name, logger);
        }
        return logger;
    }

    /** The same as runWithTimeout. */
    public Object withLock(long timeoutMs, ResultTask callable) {
        return runWithTimeout(timeoutMs, callable);
    }

    public Object runWithTimeout(long timeoutMs, ResultTask callable) {
        try {
            // When the check returns true, the lock is tried without waiting; otherwise the wait
            // is derived from timeoutMs with the bounds 0 and 10000 ms.
            boolean acquired = ((ReentrantLock) lock).tryLock(
                    ((Boolean) ((ResultTask) entries).call()).booleanValue()
                            ? 0L
                            : RangesKt.coerceIn(timeoutMs, 0L, 10000L),
                    TimeUnit.MILLISECONDS);
            if (acquired) {
                try {
                    return callable.call();
                } finally {
                    ((ReentrantLock) lock).unlock();
                }
            }
            // Reached only when the lock was not acquired within the wait.
            throw new BusyException(isLocked);
        } catch (InterruptedException e) {
            throw rethrow(e);
        }
    }

    public Object runLocked(ResultTask callable) {
        boolean result;
        ((ReentrantLock) lock).lock();
        try {
            // Keeps the earlier flag, so a nested call on the same thread leaves isLocked set
            // until the outermost call ends.
            result = isLocked;
            isLocked = true;
            try {
                return callable.call();
            } finally {
                if (!result) {
                    isLocked = false;
                }
            }
        } finally {
            ((ReentrantLock) lock).unlock();
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged and never wrapped.
        throw (T) thrown;
    }

    /** The same as runWithTimeout. */
    public Object submitAndWait(long timeoutMs, ResultTask callable) {
        return runWithTimeout(timeoutMs, callable);
    }

    /** The same as runWithTimeout, under the storage steps' name for it. */
    public Object schedule(long timeoutMs, ResultTask callable) {
        return runWithTimeout(timeoutMs, callable);
    }

    /** The same as runLocked, under the backup jobs' names for it. */
    public Object run(ResultTask callable) {
        return runLocked(callable);
    }

    /** The same as runLocked. */
    public Object execute(ResultTask callable) {
        return runLocked(callable);
    }

    /** The same as runWithTimeout, under the recording folders' name for it. */
    public Object postDelayed(long timeoutMs, ResultTask callable) {
        return runWithTimeout(timeoutMs, callable);
    }

    /** The same as runWithTimeout, under the agent settings' name for it. */
    public Object post(long timeoutMs, ResultTask callable) {
        return runWithTimeout(timeoutMs, callable);
    }
}
