package app.core;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

/**
 * One video analysis task of an agent (CaptionSession's video tap): frames of what plays, taken
 * every intervalMs at most maxWidth wide, handed out one packet at a time. A single capture
 * (finished) ends after its one packet. Stamped with the session, lease epoch and track revision
 * it began under.
 */
public final class SegmentItem {
    public final String taskId;
    public final String owner;
    public final String session;
    public final long epoch;
    public final long revision;
    public volatile long intervalMs;
    public volatile int maxWidth;
    public final boolean finished;
    /** Clock time of the last start or poll; the task lapses 15 s after it. */
    public volatile long lastActivity;
    /** Clock time of the last frame taken. */
    public volatile long lastFrameAt;
    /** Frames waiting to be handed out, at most 4. */
    public final ConcurrentLinkedQueue frames = new ConcurrentLinkedQueue();
    public final AtomicInteger frameCount = new AtomicInteger();
    public int droppedFrames;
    public long sequence;
    public VideoPacket currentPacket;

    public SegmentItem(String taskId, String owner, String session, long epoch, long revision, long intervalMs, int maxWidth, boolean finished) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(owner, "owner");
        this.taskId = taskId;
        this.owner = owner;
        this.session = session;
        this.epoch = epoch;
        this.revision = revision;
        this.intervalMs = intervalMs;
        this.maxWidth = maxWidth;
        this.finished = finished;
        this.lastFrameAt = Long.MIN_VALUE / 2;
    }
}
