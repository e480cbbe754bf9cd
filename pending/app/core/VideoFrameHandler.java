/*
 * Receives frame-rendered callbacks from a codec adapter through an Android Handler and applies
 * them to a FrameRenderer. handleMessage rebuilds the 64-bit frame time from a message and passes
 * it to onVideoFrame. onVideoFrame ignores stale handlers and flags end of stream. Otherwise it
 * renders the frame, reports size changes, counts the frame, updates the releaser state and
 * reports the first frame to the surface. Errors are stored on the renderer rather than thrown.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

public final class VideoFrameHandler implements Handler.Callback {
    public final FrameRenderer renderer;
    public final Handler handler;

    public VideoFrameHandler(FrameRenderer videoSink, CodecAdapter codecAdapter) {
        this.renderer = videoSink;
        // The handler is created with this object as its callback and then given to the codec
        // adapter. Frame callbacks therefore arrive as messages that this handleMessage processes.
        this.handler = MediaUtil.createHandler(this);
        codecAdapter.setFrameListener(this, this.handler);
    }

    public final void onVideoFrame(long j) {
        FrameRenderer videoSink = this.renderer;
        HandlerDispatcher handlerDispatcher = videoSink.eventDispatcher;
        // Drops callbacks when this handler is no longer the renderer's current one, or when no
        // output stream info is set yet.
        if (this == videoSink.currentHandler && videoSink.outputStreamInfo != null) {
            // Long.MAX_VALUE signals end of stream. Only the flag is set, and no frame is
            // processed.
            if (j == Long.MAX_VALUE) {
                videoSink.endOfStream = true;
                return;
            }
            try {
                videoSink.processFrame(j);
                FrameSize size = videoSink.reportedSize;
                // A size is reported only when it is not the default and differs from the last one
                // reported, so repeated frames of one size notify once.
                if (!size.equals(FrameSize.DEFAULT)) {
                    if (!size.equals(videoSink.lastSize)) {
                        videoSink.lastSize = size;
                        handlerDispatcher.notifyEvent(size);
                    }
                }
                videoSink.counters.rendered++;
                VideoFrameReleaser videoFrameReleaser = videoSink.releaser;
                boolean z = true;
                // z stays true only if the releaser was not already in mode 3. The surface notice
                // below is therefore posted for the first frame after any other mode.
                if (videoFrameReleaser.releaseMode == 3) {
                    z = false;
                }
                videoFrameReleaser.releaseMode = 3;
                videoFrameReleaser.startTimeMs = MediaUtil.msToUs(SystemClock.elapsedRealtime());
                if (z) {
                    Surface surface = videoSink.surface;
                    // With no surface, renderedFirst stays false and nothing is posted.
                    if (surface != null) {
                        Handler handler = handlerDispatcher.handler;
                        if (handler != null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            handler.post(new DeferredAction2(handlerDispatcher, surface, elapsedRealtime, 6));
                        }
                        videoSink.renderedFirst = true;
                    }
                }
                videoSink.notifyFrameRendered(j);
            } catch (RendererRuntimeException e) {
                // The exception is kept on the renderer, so the codec callback itself does not
                // throw.
                videoSink.pendingError = e;
            }
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Only what == 0 is handled. Returning false lets the Handler treat other messages
        // normally.
        if (message.what != 0) {
            return false;
        }
        String tag = MediaUtil.tag;
        // The frame time arrives split into two 32-bit halves.
        onVideoFrame((((long) message.arg2) & 4294967295L) | (((((long) message.arg1) & 4294967295L) << 32) & -4294967296L));
        return true;
    }
}
