/*
 * Tracks the latest frame time and frame interval from Choreographer vsync callbacks. start
 * registers for display changes and posts the first vsync callback. Each onVsync records the frame
 * time, derives the interval from the frame timelines, and schedules a PostRunnable 500 ms later.
 * stop undoes the registrations, drops pending handler messages and resets both values to the
 * marker onVsync uses when it cannot derive an interval.
 */
package app.core;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Choreographer;

public final class VsyncFrameCallback extends VsyncDisplayLoop implements Choreographer.VsyncCallback {

    public final Handler handler;

    public VsyncFrameCallback(Choreographer choreographer, DisplayManager displayManager) {
        super(choreographer, displayManager);
        this.handler = MediaUtil.createHandler(null);
    }

    public static void postVsyncCallback(VsyncFrameCallback callback) {
        callback.choreographer.postVsyncCallback(callback);
    }

     @Override
     public final void start() {
        // The display listener gets a new handler from MediaUtil rather than the handler field,
        // which only carries the delayed PostRunnable.
        Handler handler = MediaUtil.createHandler(null);
        this.displayManager.registerDisplayListener(this, handler);
        this.choreographer.postVsyncCallback(this);
    }

    @Override
    public final void stop() {
        this.displayManager.unregisterDisplayListener(this);
        this.handler.removeCallbacksAndMessages(null);
        this.choreographer.removeVsyncCallback(this);
        this.frameTimeNanos = -9223372036854775807L;
        this.frameIntervalNanos = -9223372036854775807L;
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        // Only display id 0, Display.DEFAULT_DISPLAY, reposts the vsync callback.
        if (displayId == 0) {
            this.choreographer.postVsyncCallback(this);
        }
    }

    public final void onVsync(Choreographer.FrameData data) {
        this.frameTimeNanos = data.getFrameTimeNanos();
        Choreographer.FrameTimeline[] frameTimelines = data.getFrameTimelines();
        if (frameTimelines.length >= 2) {
            // The interval is the gap between the first two expected presentation times. For
            // example, 1,000,000 and 17,666,667 ns give 16,666,667.
            long expectedPresentationTimeNanos = frameTimelines[1].getExpectedPresentationTimeNanos() - frameTimelines[0].getExpectedPresentationTimeNanos();
            if (expectedPresentationTimeNanos != 0) {
                this.frameIntervalNanos = expectedPresentationTimeNanos;
            } else {
                this.frameIntervalNanos = -9223372036854775807L;
            }
        } else {
            this.frameIntervalNanos = -9223372036854775807L;
        }
        // This runs on every vsync, and stop removes any that are still pending.
        this.handler.postDelayed(new PostRunnable(10, this), 500L);
    }
}
