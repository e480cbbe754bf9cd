package app.core;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Allows at most a given number of attempts per key within a sliding window of time, such as
 * pairing attempts per client address.
 */
public final class AttemptLimiter {
    public final int maxAttempts;
    public final long windowMs;
    public final HashMap attempts = new HashMap();

    public AttemptLimiter(int maxAttempts, long windowMs) {
        this.maxAttempts = maxAttempts;
        this.windowMs = windowMs;
    }

    /** Records an attempt at time now (ms) and returns whether it is within the limit. */
    public final synchronized boolean tryAcquire(long now, String key) {
        // Keys whose attempts all left the window are dropped, so the map stays small.
        Iterator it = attempts.entrySet().iterator();
        while (it.hasNext()) {
            ArrayDeque times = (ArrayDeque) ((Map.Entry) it.next()).getValue();
            while (!times.isEmpty() && (Long) times.peekFirst() <= now - windowMs) {
                times.pollFirst();
            }
            if (times.isEmpty()) {
                it.remove();
            }
        }
        ArrayDeque times = (ArrayDeque) attempts.get(key);
        if (times == null) {
            times = new ArrayDeque();
            attempts.put(key, times);
        }
        if (times.size() >= maxAttempts) {
            return false;
        }
        times.addLast(now);
        return true;
    }
}
