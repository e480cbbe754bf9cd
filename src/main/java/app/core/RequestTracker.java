package app.core;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The activity's record of recent channel requests: per channel id a TimedEntry with the time
 * of the request and a sequence number from counter, so that the most recently used entries can be
 * told from older ones.
 */
public final class RequestTracker {
    /** Channel id to its TimedEntry. */
    public final HashMap entries = new HashMap();
    /** Hands out the sequence numbers; the highest is the latest use. */
    public final AtomicInteger counter = new AtomicInteger();
}
