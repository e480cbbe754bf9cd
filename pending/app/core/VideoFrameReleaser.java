/*
 * Decides, for each decoded video frame, whether it should be shown and when, returning an int
 * code from decideRelease that the caller acts on. The lifecycle calls (start, setSurface,
 * setMode, setStreamBoundary, setFrameRate and setPlaybackSpeed) adjust the fields that
 * decideRelease and shouldHoldFrame read. Timing runs through the shared VideoFrameReleaseHelper.
 * Each new presentation time feeds its frame interval trackers, and a release time is smoothed
 * against the previous frame's and then aligned to the display's vsync. Values computed for one
 * frame are committed as last-frame data only when the next distinct frame arrives.
 */
package app.core;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;
import com.google.common.base.Preconditions;


public final class VideoFrameReleaser {

    /**
     * Hold window in milliseconds that setStreamBoundary adds to the current time; zero or less
     * leaves no deadline.
     */
    public final long timeoutMs;
    public final VideoSink videoSink;
    public final VideoFrameReleaseHelper releaseHelper;
    /**
     * Its getClass() calls act only as null checks; times are read directly from SystemClock and
     * System.nanoTime.
     */
    public HandlerFactory2 clock;
    /**
     * Values 0 to 3 select how decideRelease sets shouldDrop; any other value makes it throw
     * IllegalStateException.
     */
    public int releaseMode;
    /**
     * Holds microseconds, because start converts elapsedRealtime with msToUs.
     */
    public long startTimeMs;
    public boolean started;
    public long lastPresentationTime;
    /**
     * Elapsed-realtime deadline in milliseconds from setStreamBoundary, or the unset sentinel;
     * shouldHoldFrame clears it once that time has passed.
     */
    public long deadlineMs;
    public boolean frameDropAllowed;
    public boolean hasSurface;
    public boolean droppedLate;
    public float playbackSpeed;
    /**
     * Position recorded by the first decideRelease call made while started.
     */
    public long firstFrameTime;

    public VideoFrameReleaser(Context context, VideoSink videoSink, long timeoutMs) {
        this.videoSink = videoSink;
        this.timeoutMs = timeoutMs;
        this.releaseHelper = new VideoFrameReleaseHelper(context);
        this.releaseMode = 0;
        // -9223372036854775807L serves throughout as the unset sentinel; fields are compared
        // against it rather than used as times while they hold it.
        this.firstFrameTime = -9223372036854775807L;
        this.lastPresentationTime = -9223372036854775807L;
        this.deadlineMs = -9223372036854775807L;
        this.playbackSpeed = 1.0f;
        this.clock = HandlerFactory2.INSTANCE;
    }

    /**
     * Fills timeRange.start with how early the frame is, in microseconds, and fills timeRange.end
     * with the chosen release time in nanoseconds when the surface path reaches that step. It
     * returns 0 when the mode check forces it, 1 when the frame is due within 50 ms, 2 or 3 when
     * it is more than 30 ms late, 3 also for decode-only frames, 4 when the sink ignores the
     * frame, and 5 otherwise. The tracking block runs once per distinct presentationTimeUs, so
     * repeated calls for the same frame do not count it twice.
     */
    public final int decideRelease(long presentationTimeUs, long positionUs, long elapsedRealtimeUs, long outputStreamStartPositionUs, boolean isDecodeOnlyFrame, boolean isLastFrame, TimeRange timeRange) {
        // Both ends start unset, so any end a return path leaves unfilled reads as unset.
        timeRange.start = -9223372036854775807L;
        timeRange.end = -9223372036854775807L;
        if (this.started && this.firstFrameTime == -9223372036854775807L) {
            this.firstFrameTime = positionUs;
        }
        // Commits the pending values stored by the previous frame's surface path, now that a new
        // presentation time shows that frame is past.
        if (this.lastPresentationTime != presentationTimeUs) {
            VideoFrameReleaseHelper videoFrameReleaseHelper = this.releaseHelper;
            long pendingIndex = videoFrameReleaseHelper.pendingLastFrameIndex;
            if (pendingIndex != -1) {
                videoFrameReleaseHelper.lastFrameIndex = pendingIndex;
                videoFrameReleaseHelper.lastReleaseTimeNs = videoFrameReleaseHelper.pendingLastReleaseTimeNs;
                videoFrameReleaseHelper.lastPresentationTimeUs = videoFrameReleaseHelper.pendingLastPresentationTimeUs;
                videoFrameReleaseHelper.lastVsyncOffsetNs = videoFrameReleaseHelper.vsyncOffsetNs;
            }
            videoFrameReleaseHelper.frameIndex++;
            FrameReleaseState state = videoFrameReleaseHelper.frameState;
            // The trackers work in nanoseconds; for example, 40,000 µs becomes 40,000,000 ns.
            long frameTimeNs = presentationTimeUs * 1000;
            state.current.addSample(frameTimeNs);
            // While the current tracker is stable, the candidate tracker stays idle. Otherwise
            // each frame after the first also feeds next, which is reseeded with the previous
            // timestamp when it was idle or when its latest sample was flagged.
            if (state.current.isStable()) {
                state.ready = false;
            } else if (state.position != -9223372036854775807L) {
                if (state.ready) {
                    FrameIntervalTracker tracker = state.next;
                    long index = tracker.sampleCount;
                    // outlierFlags is a ring of 15 entries, so slot (count - 1) % 15 holds the
                    // latest sample's flag; for example, 17 samples read slot 1.
                    boolean anomalous = index == 0 ? false : tracker.outlierFlags[(int) ((index - 1) % 15L)];
                    if (anomalous) {
                        state.next.reset();
                        state.next.addSample(state.position);
                    }
                } else {
                    state.next.reset();
                    state.next.addSample(state.position);
                }
                state.ready = true;
                state.next.addSample(frameTimeNs);
            }
            // Once the candidate becomes stable it replaces current, and the old current is reused
            // as the next candidate.
            if (state.ready && state.next.isStable()) {
                FrameIntervalTracker tracker = state.current;
                state.current = state.next;
                state.next = tracker;
                state.ready = false;
            }
            state.position = frameTimeNs;
            // count grows by one per frame while the current tracker is unstable, and drops to 0
            // once it is stable.
            state.count = state.current.isStable() ? 0 : state.count + 1;
            videoFrameReleaseHelper.updateFrameRate();
            this.lastPresentationTime = presentationTimeUs;
        }
        // The gap between frame and position is scaled by speed: a frame 100,000 µs ahead at speed
        // 2.0 is 50,000 µs ahead in wall time.
        long releaseDelayUs = (long) ((double) (presentationTimeUs - positionUs) / this.playbackSpeed);
        if (this.started) {
            this.clock.getClass();
            // While started, the time since elapsedRealtimeUs was sampled is also subtracted; if
            // 5,000 µs have passed, 50,000 becomes 45,000.
            releaseDelayUs -= MediaUtil.msToUs(SystemClock.elapsedRealtime()) - elapsedRealtimeUs;
        }
        timeRange.start = releaseDelayUs;
        // Decode-only frames return 3 before any surface check, except the last frame, which goes
        // through the full decision.
        if (isDecodeOnlyFrame && !isLastFrame) {
            return 3;
        }
        if (this.hasSurface) {
            boolean shouldDrop;
            // While a stream-boundary deadline is pending and dropping is not allowed, the mode
            // check is skipped and shouldDrop stays false.
            if (this.deadlineMs != -9223372036854775807L && !this.frameDropAllowed) {
                shouldDrop = false;
            } else {
                int mode = this.releaseMode;
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            shouldDrop = positionUs >= outputStreamStartPositionUs;
                        } else if (mode == 3) {
                            HandlerFactory2 clock = this.clock;
                            clock.getClass();
                            // Both terms are in microseconds, so the 100000 below means 100 ms
                            // after start and -30000 means 30 ms late.
                            long elapsedSinceStartUs = MediaUtil.msToUs(SystemClock.elapsedRealtime()) - this.startTimeMs;
                            shouldDrop = false;
                            if (this.started) {
                                long firstFrame = this.firstFrameTime;
                                if (firstFrame != -9223372036854775807L && firstFrame != positionUs && releaseDelayUs < -30000 && elapsedSinceStartUs > 100000) {
                                    shouldDrop = true;
                                }
                            }
                        } else {
                            throw new IllegalStateException();
                        }
                    } else {
                        shouldDrop = true;
                    }
                } else {
                    shouldDrop = this.started;
                }
            }
            if (shouldDrop) {
                return 0;
            }
            // Before start, or while still at the first frame's position, the frame is not timed
            // and the method returns 5.
            if (!this.started || positionUs == this.firstFrameTime) {
                return 5;
            }
            HandlerFactory2 clock = this.clock;
            clock.getClass();
            long nanoTime = System.nanoTime();
            VideoFrameReleaseHelper videoFrameReleaseHelper2 = this.releaseHelper;
            // A clock-based time: now plus the early time, so a frame 20,000 µs early gives now +
            // 20,000,000 ns.
            long releaseTimeNs = nanoTime + (timeRange.start * 1000);
            // lastFrameIndex stays -1 until a frame has been committed, so the first timed frame
            // keeps the clock-based time.
            if (videoFrameReleaseHelper2.lastFrameIndex != -1) {
                float elapsedNs;
                float speed;
                // With a stable tracker, the expected gap is the number of frames elapsed times
                // intervalSum / goodCount, for example 2 × 33,333,333 ns. Otherwise it is the
                // presentation time difference. Either gap is then divided by the playback speed.
                if (videoFrameReleaseHelper2.frameState.current.isStable()) {
                    FrameReleaseState state = videoFrameReleaseHelper2.frameState;
                    long frameDurationNs = -9223372036854775807L;
                    if (state.current.isStable()) {
                        FrameIntervalTracker tracker = state.current;
                        long goodCount = tracker.goodCount;
                        if (goodCount != 0) {
                            frameDurationNs = tracker.intervalSum / goodCount;
                        } else {
                            frameDurationNs = 0;
                        }
                    }
                    elapsedNs = (float) ((videoFrameReleaseHelper2.frameIndex - videoFrameReleaseHelper2.lastFrameIndex) * frameDurationNs);
                    speed = videoFrameReleaseHelper2.playbackSpeed;
                } else {
                    elapsedNs = (presentationTimeUs - videoFrameReleaseHelper2.lastPresentationTimeUs) * 1000;
                    speed = videoFrameReleaseHelper2.playbackSpeed;
                }
                long candidateReleaseTimeNs = videoFrameReleaseHelper2.lastReleaseTimeNs + ((long) (elapsedNs / speed));
                // The smoothed candidate is used only when it lies within 20 ms of the clock-based
                // time; a larger gap discards it and resets the helper's adjustment.
                if (Math.abs(releaseTimeNs - candidateReleaseTimeNs) <= 20000000) {
                    releaseTimeNs = candidateReleaseTimeNs;
                } else {
                    videoFrameReleaseHelper2.resetAdjustment();
                }
            }
            // Stored as pending values and committed at the top of this method only when the next
            // distinct frame arrives.
            videoFrameReleaseHelper2.pendingLastFrameIndex = videoFrameReleaseHelper2.frameIndex;
            videoFrameReleaseHelper2.pendingLastReleaseTimeNs = releaseTimeNs;
            videoFrameReleaseHelper2.pendingLastPresentationTimeUs = presentationTimeUs;
            VsyncDisplayLoop vsyncDisplayLoop = videoFrameReleaseHelper2.vsyncLoop;
            if (vsyncDisplayLoop != null) {
                long sampledVsyncTimeNs = vsyncDisplayLoop.sampledVsyncTimeNs;
                long vsyncDurationNs = videoFrameReleaseHelper2.vsyncLoop.vsyncDurationNs;
                // Alignment is skipped until the vsync loop has both a sampled vsync time and a
                // period.
                if (!(sampledVsyncTimeNs == -9223372036854775807L || vsyncDurationNs == -9223372036854775807L)) {
                    // Snap the release time to the nearest vsync, moved ahead by 80% of a vsync period.
                    long nextVsyncNs = ((releaseTimeNs - sampledVsyncTimeNs) / vsyncDurationNs) * vsyncDurationNs + sampledVsyncTimeNs;
                    long previousVsyncNs;
                    // previous and next now bracket releaseTimeNs; a release time exactly on a
                    // vsync counts as next.
                    if (releaseTimeNs <= nextVsyncNs) {
                        previousVsyncNs = nextVsyncNs - vsyncDurationNs;
                    } else {
                        previousVsyncNs = nextVsyncNs;
                        nextVsyncNs += vsyncDurationNs;
                    }
                    long toNextNs = nextVsyncNs - releaseTimeNs;
                    long fromPreviousNs = releaseTimeNs - previousVsyncNs;
                    long difference = Math.abs(toNextNs - fromPreviousNs);
                    // When the difference is under half a period and also under a quarter, the
                    // offset keeps the last nonzero offset, or else becomes minus or plus a
                    // quarter period, by the nearer side. When it is under half but not under a
                    // quarter, the offset is 0. When it is half a period or more, the last offset
                    // is kept.
                    if (difference < vsyncDurationNs / 2) {
                        long quarterVsyncNs = vsyncDurationNs / 4;
                        if (difference < quarterVsyncNs) {
                            long lastOffset = videoFrameReleaseHelper2.lastVsyncOffsetNs;
                            if (lastOffset != 0) {
                                videoFrameReleaseHelper2.vsyncOffsetNs = lastOffset;
                            } else {
                                videoFrameReleaseHelper2.vsyncOffsetNs = toNextNs < fromPreviousNs ? -quarterVsyncNs : quarterVsyncNs;
                            }
                        } else {
                            videoFrameReleaseHelper2.vsyncOffsetNs = 0;
                        }
                    } else {
                        videoFrameReleaseHelper2.vsyncOffsetNs = videoFrameReleaseHelper2.lastVsyncOffsetNs;
                    }
                    // Worked case with period 16,666,666, sampled vsync 0 and release 40,000,000:
                    // previous is 33,333,332, next is 49,999,998, toNext is 9,999,998 and
                    // fromPrevious is 6,666,668. With no last offset the offset is +4,166,666, so
                    // previous is chosen and 13,333,332 is subtracted, giving 20,000,000.
                    releaseTimeNs = (toNextNs + videoFrameReleaseHelper2.vsyncOffsetNs >= fromPreviousNs ? previousVsyncNs : nextVsyncNs) - ((vsyncDurationNs * 80) / 100);
                }
            }
            // From here, timeRange.start holds the vsync-adjusted early time and end holds the
            // absolute release time on the System.nanoTime scale.
            long earlyUs = (releaseTimeNs - nanoTime) / 1000;
            timeRange.end = releaseTimeNs;
            timeRange.start = earlyUs;
            boolean deadlinePending = this.deadlineMs != -9223372036854775807L && !this.frameDropAllowed;
            if (this.videoSink.shouldIgnoreFrame(earlyUs, positionUs, isLastFrame, deadlinePending)) {
                return 4;
            }
            // More than 30 ms behind counts as late, but the last frame is exempt.
            boolean isLate = timeRange.start < -30000 && !isLastFrame;
            if (isLate) {
                return deadlinePending ? 3 : 2;
            }
            // A frame up to 50 ms early returns 1; anything earlier returns 5.
            return timeRange.start <= 50000 ? 1 : 5;
        } else if (!this.videoSink.shouldIgnoreFrame(releaseDelayUs, positionUs, isLastFrame, true)) {
            // Returning 5 here also sets droppedLate, which later lets shouldHoldFrame report true
            // without a surface.
            if (!this.started || timeRange.start >= 30000) {
                this.droppedLate = true;
                return 5;
            }
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Returns true when otherwiseReady holds and either the mode is 3 or there is no surface and
     * droppedLate is set; that case also clears the deadline. Otherwise it returns true only until
     * deadlineMs passes, and clears the deadline the first time it finds it past.
     */
    public final boolean shouldHoldFrame(boolean otherwiseReady) {
        if (!otherwiseReady || !(this.releaseMode == 3 || (!this.hasSurface && this.droppedLate))) {
            long deadline = this.deadlineMs;
            if (deadline == -9223372036854775807L) {
                return false;
            }
            HandlerFactory2 clock = this.clock;
            clock.getClass();
            if (SystemClock.elapsedRealtime() < deadline) {
                return true;
            }
            this.deadlineMs = -9223372036854775807L;
            return false;
        }
        this.deadlineMs = -9223372036854775807L;
        return true;
    }

    /**
     * Starts a hold window: with timeoutMs at 5,000 and elapsedRealtime at 100,000, the deadline
     * becomes 105,000, while a non-positive timeout leaves it unset. frameDropAllowed lets
     * decideRelease run its mode check while that deadline is pending.
     */
    public final void setStreamBoundary(boolean frameDropAllowed) {
        this.frameDropAllowed = frameDropAllowed;
        long timeout = this.timeoutMs;
        long deadline = -9223372036854775807L;
        if (timeout > 0) {
            this.clock.getClass();
            deadline = SystemClock.elapsedRealtime() + timeout;
        }
        this.deadlineMs = deadline;
    }

    /**
     * Marks playback as started and begins vsync sampling through Choreographer, using
     * VsyncFrameCallback on API 33 and later and VsyncSourceLegacy below that.
     */
    public final void start() {
        this.started = true;
        HandlerFactory2 handlerFactory2 = this.clock;
        handlerFactory2.getClass();
        this.startTimeMs = MediaUtil.msToUs(SystemClock.elapsedRealtime());
        VideoFrameReleaseHelper videoFrameReleaseHelper = this.releaseHelper;
        videoFrameReleaseHelper.started = true;
        videoFrameReleaseHelper.resetAdjustment();
        DisplayManager displayManager = (DisplayManager) videoFrameReleaseHelper.context.getSystemService("display");
        VsyncDisplayLoop vsyncDisplayLoop = null;
        if (displayManager != null) {
            Choreographer choreographer;
            // A RuntimeException here only turns vsync sampling off: vsyncLoop stays null, so
            // decideRelease skips the alignment step.
            try {
                choreographer = Choreographer.getInstance();
            } catch (RuntimeException e) {
                CommonUtils3.logWarningWithThrowable("VideoFrameReleaseHelper", "Vsync sampling disabled due to platform error", e);
                choreographer = null;
            }
            if (choreographer != null) {
                if (Build.VERSION.SDK_INT >= 33) {
                    vsyncDisplayLoop = new VsyncFrameCallback(choreographer, displayManager);
                } else {
                    vsyncDisplayLoop = new VsyncSourceLegacy(choreographer, displayManager);
                }
            }
        }
        videoFrameReleaseHelper.vsyncLoop = vsyncDisplayLoop;
        if (vsyncDisplayLoop != null) {
            vsyncDisplayLoop.start();
        }
        videoFrameReleaseHelper.updateSurfaceFrameRate(false);
    }

    /**
     * Maps request 0 to mode 1 and request 1 to mode 0. Request 2 only lowers the mode to at most
     * 2, so mode 3 becomes 2 and lower modes stay as they are. Any other request throws.
     */
    public final void setMode(int i) {
        if (i == 0) {
            this.releaseMode = 1;
        } else if (i == 1) {
            this.releaseMode = 0;
        } else if (i == 2) {
            this.releaseMode = Math.min(this.releaseMode, 2);
        } else {
            throw new IllegalStateException();
        }
        this.releaseHelper.resetAdjustment();
    }

    /**
     * Clears both interval trackers and the previous timestamp so that estimation restarts with
     * the next frame, then has the helper recompute its rate.
     */
    public final void setFrameRate(float frameRate) {
        VideoFrameReleaseHelper videoFrameReleaseHelper = this.releaseHelper;
        videoFrameReleaseHelper.formatFrameRate = frameRate;
        FrameReleaseState state = videoFrameReleaseHelper.frameState;
        state.current.reset();
        state.next.reset();
        state.ready = false;
        state.position = -9223372036854775807L;
        state.count = 0;
        videoFrameReleaseHelper.updateFrameRate();
    }

    /**
     * A null surface sends decideRelease down its no-surface path. The helper's surface is
     * replaced only when it differs, and the mode is lowered to at most 1.
     */
    public final void setSurface(Surface surface) {
        boolean present = surface != null;
        this.hasSurface = present;
        this.droppedLate = false;
        VideoFrameReleaseHelper videoFrameReleaseHelper = this.releaseHelper;
        if (videoFrameReleaseHelper.surface != surface) {
            videoFrameReleaseHelper.clearSurface();
            videoFrameReleaseHelper.surface = surface;
            videoFrameReleaseHelper.updateSurfaceFrameRate(true);
        }
        this.releaseMode = Math.min(this.releaseMode, 1);
    }

    public final void setPlaybackSpeed(float speed) {
        // The speed must be positive because decideRelease divides by it; a zero or negative value
        // throws IllegalArgumentException. Setting the current speed again returns without
        // touching the helper.
        Preconditions.checkArgument(speed > 0.0f);
        if (speed == this.playbackSpeed) {
            return;
        }
        this.playbackSpeed = speed;
        VideoFrameReleaseHelper videoFrameReleaseHelper = this.releaseHelper;
        videoFrameReleaseHelper.playbackSpeed = speed;
        videoFrameReleaseHelper.updateSurfaceFrameRate(false);
    }
}
