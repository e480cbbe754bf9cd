/*
 * Wraps a VideoFrameListener so each frame callback goes to forwardTo and is then recorded in
 * stats, both receiving the same four arguments.
 */
package app.core;

import android.media.MediaFormat;

public final class ForwardingFrameListener
implements VideoFrameListener {
    public final VideoFrameListener forwardTo;
    public final FrameStats stats;

    /**
     * Neither argument is checked here, so a null forwardTo or stats fails only when the first
     * frame arrives.
     */
    public ForwardingFrameListener(FrameStats stats, VideoFrameListener forwardTo) {
        this.stats = stats;
        this.forwardTo = forwardTo;
    }

    @Override
    public final void onVideoFrameAvailable(long framePresentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
        FrameStats stats = this.stats;
        // The forward target runs first, so if it throws, stats misses that frame.
        this.forwardTo.onVideoFrameAvailable(framePresentationTimeUs, releaseTimeNs, format, mediaFormat);
        stats.onFrameAvailable(framePresentationTimeUs, releaseTimeNs, format, mediaFormat);
    }
}
