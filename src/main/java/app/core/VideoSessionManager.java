/*
 * Keeps a single video session and treats it as active only for 15000 clock units after its last
 * activity. startSession checks parameters and availability, refuses while a live session exists,
 * and installs the new one. addFrame queues frames into that session through a bounded queue.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSessionManager {
    public final ResultTask clock;
    public volatile SegmentItem activeSession;
    public volatile boolean available;
    public volatile String state;

    public VideoSessionManager(ResultTask clock) {
        this.clock = clock;
        this.state = "idle";
    }

    // Gets the active session if it hasn't expired
    public final SegmentItem getActiveSession() {
        SegmentItem session = this.activeSession;
        if (session == null) return null;
        long now = ((Number) clock.call()).longValue();
        // With lastActivity 100000, a clock of 114999 still returns the session and 115000 returns
        // null; the stored field itself is not cleared.
        if (now - session.lastActivity < 15000) return session;
        return null;
    }

    // Adds a frame to an active session
    public final void addFrame(SegmentItem session, Frame frame) {
        SegmentItem active = this.activeSession;
        // Frames for any session other than the stored one, compared by identity, are ignored, and
        // expiry is not checked here.
        if (active == null || active != session) return;

        long timestamp = ((Number) clock.call()).longValue();
        // Only lastFrameAt is updated, so adding frames leaves lastActivity, and with it expiry,
        // unchanged.
        active.lastFrameAt = timestamp;

        // Keep at most four queued frames, counting the dropped ones
        while (active.frames.size() >= 4) {
            Object removed = active.frames.poll();
            if (removed != null) {
                active.droppedFrames++;
            }
        }
        active.frames.add(frame);
        // frameCount counts every accepted frame, including ones later dropped from the queue.
        active.frameCount.incrementAndGet();
    }

    // Start a new video session
    public final SegmentItem startSession(String session, long startTimeMs,
            long maxDurationMs, long frameIntervalMs, int start, String owner,
            boolean handler) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(owner, "owner");

        // Both ranges are inclusive, and a value outside either throws before availability is
        // checked.
        if (frameIntervalMs > ParamTypes.FRAME_INTERVAL_RANGE.last || ParamTypes.FRAME_INTERVAL_RANGE.first > frameIntervalMs) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (start > ParamTypes.START_RANGE.last || ParamTypes.START_RANGE.first > start) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        if (!this.available) {
            throw new IllegalStateException("video_unavailable");
        }
        // An expired session does not block a new one, since getActiveSession returns null for it.
        if (getActiveSession() != null) {
            throw new IllegalStateException("video_busy");
        }

        String sessionId = CoreUtils.newUuidString("toString(...)");
        SegmentItem newSession = new SegmentItem(sessionId, owner, session, startTimeMs,
                maxDurationMs, frameIntervalMs, start, handler);
        // Stamping lastActivity with the current time gives the new session a full 15000-unit
        // window.
        newSession.lastActivity = ((Number) clock.call()).longValue();
        this.state = "active";
        this.activeSession = newSession;
        return newSession;
    }
}
