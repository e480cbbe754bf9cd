/*
 * Declares how DRM sessions are acquired or preacquired for a format, how a format's crypto type
 * is read, and the initialize, prepare and release steps.
 */
package app.core;

import android.os.Looper;

public interface DrmSessionManager {
    DrmSessionHandle acquireSession(DrmEventListener drmEventListener, Format format);

    DrmSession preacquireSession(DrmEventListener drmEventListener, Format format);

    int getCryptoType(Format format);

    void prepare();

    void release();

    void initialize(Looper playbackLooper, Allocator allocator);

    MediaCodecHelper DUMMY_DRM = new MediaCodecHelper(2);
}
