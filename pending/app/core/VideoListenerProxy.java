/*
 * Fans each video frame and camera motion callback out to up to two listeners: one taken from a
 * RendererHost and one set directly. onEntry installs them by message key. Each callback reaches
 * the host-supplied listener before the directly set one and skips whichever is null.
 */
package app.core;

import android.media.MediaFormat;

public final class VideoListenerProxy implements VideoFrameListener, FrameSink, EntryCallback {
    public VideoFrameListener videoFrameListener;
    public FrameSink cameraMotionListener;
    public VideoFrameListener pendingVideoFrameListener;
    public FrameSink pendingCameraMotionListener;

    @Override // app.core.FrameSink
    public final void writeSamples(long presentationTimeUs, float[] values) {
        FrameSink listener = this.pendingCameraMotionListener;
        if (listener != null) {
            listener.writeSamples(presentationTimeUs, values);
        }
        FrameSink listener2 = this.cameraMotionListener;
        if (listener2 != null) {
            listener2.writeSamples(presentationTimeUs, values);
        }
    }

    @Override // app.core.VideoFrameListener
    public final void onVideoFrameAvailable(long presentationTimeUs, long systemTimeNs, Format format, MediaFormat mediaFormat) {
        VideoFrameListener listener = this.pendingVideoFrameListener;
        if (listener != null) {
            listener.onVideoFrameAvailable(presentationTimeUs, systemTimeNs, format, mediaFormat);
        }
        VideoFrameListener listener2 = this.videoFrameListener;
        if (listener2 != null) {
            listener2.onVideoFrameAvailable(presentationTimeUs, systemTimeNs, format, mediaFormat);
        }
    }

    @Override // app.core.FrameSink
    public final void flush() {
        // Flush reaches both camera motion listeners in the same order as writeSamples.
        FrameSink listener = this.pendingCameraMotionListener;
        if (listener != null) {
            listener.flush();
        }
        FrameSink listener2 = this.cameraMotionListener;
        if (listener2 != null) {
            listener2.flush();
        }
    }

    @Override // app.core.EntryCallback
    public final void onEntry(int i, Object obj) {
        // Key 7 sets the direct video frame listener, 8 sets the direct camera motion listener,
        // and 10000 supplies a renderer host whose listeners become the pending pair. Other keys
        // are ignored.
        if (i == 7) {
            this.videoFrameListener = (VideoFrameListener) obj;
            return;
        }
        if (i == 8) {
            this.cameraMotionListener = (FrameSink) obj;
            return;
        }
        if (i != 10000) {
            return;
        }
        RendererHost rendererHost = (RendererHost) obj;
        // A null host clears both host-supplied listeners but leaves the directly set ones in
        // place.
        if (rendererHost == null) {
            this.pendingVideoFrameListener = null;
            this.pendingCameraMotionListener = null;
            return;
        }
        this.pendingVideoFrameListener = rendererHost.getVideoFrameMetadataListener();
        this.pendingCameraMotionListener = rendererHost.getCameraMotionListener();
    }
}
