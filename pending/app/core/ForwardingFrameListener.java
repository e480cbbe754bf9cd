package app.core;

import android.media.MediaFormat;

public final class ForwardingFrameListener
implements FrameListener {
    public final FrameListener forwardTo;
    public final FrameStats stats;

    public ForwardingFrameListener(FrameStats stats, FrameListener forwardTo) {
        this.stats = stats;
        this.forwardTo = forwardTo;
    }

    @Override
    public final void onFrameAvailable(long framePresentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
        FrameStats stats = this.stats;
        // The forward target runs first, so if it throws, stats misses that frame.
        this.forwardTo.onFrameAvailable(framePresentationTimeUs, releaseTimeNs, format, mediaFormat);
        stats.onFrameAvailable(framePresentationTimeUs, releaseTimeNs, format, mediaFormat);
    }
}
