/*
 * Per-stream record combining fixed identity and timing values with fields that change while the
 * stream runs. Counters and timestamps that other threads may read are volatile, retries and
 * errors are atomic counters, and pending events sit in a concurrent queue.
 */
package app.core;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Intrinsics;

public final class AudioTapStream {
    /**
     * Volatile fields here are seen by other threads without locking; elapsedTime and callbacks
     * are plain fields and have no such guarantee.
     */
    public volatile long bytesSent;
    public final AtomicInteger errorCount;
    public volatile long lastActivity;
    public long elapsedTime;
    public Packet callbacks;
    public volatile int state;
    public final String streamId;
    public final long duration;
    public final String owner;
    public final ConcurrentLinkedQueue pendingEvents;
    public volatile long position;
    public final AtomicInteger retryCount;
    public final String session;
    public final long startTime;

    public AudioTapStream(String streamId, String owner, String session, long startTime, long duration, long position, long lastActivity) {
        // Only owner and session are null-checked; streamId may be null, while bytesSent,
        // elapsedTime and state start at zero and callbacks at null.
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(session, "session");
        this.streamId = streamId;
        this.owner = owner;
        this.session = session;
        this.startTime = startTime;
        this.duration = duration;
        this.position = position;
        // A lock-free queue, so several threads may add and poll events at once.
        this.pendingEvents = new ConcurrentLinkedQueue();
        this.retryCount = new AtomicInteger(0);
        this.errorCount = new AtomicInteger(0);
        this.lastActivity = lastActivity;
    }
}
