/*
 * A per-buffer listener: a tick renders the held frame buffer at the tick's time, and a stop drops
 * that buffer and reports one dropped frame.
 */
package app.core;

import android.os.Trace;

public final class FrameRenderTask implements TickListener {
    public final int bufferIndex;
    public final Response frame;
    public final VideoSink renderer;

    public FrameRenderTask(VideoSink videoSink, Response videoFrameBuffer, int i, long j) {
        this.renderer = videoSink;
        this.frame = videoFrameBuffer;
        this.bufferIndex = i;
    }

    @Override
    public final void onTick(long j) {
        this.renderer.renderFrame(this.frame, this.bufferIndex, j);
    }

    @Override
    public final void onStop() {
        // The drop sits inside a trace section, and beginSection and endSection must pair on the
        // same thread.
        Trace.beginSection("dropVideoBuffer");
        this.frame.dropBuffer(this.bufferIndex);
        Trace.endSection();
        this.renderer.updateDroppedFrames(0, 1);
    }
}
