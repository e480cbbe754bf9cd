/*
 * Forwards each frame-rendered callback from a MediaCodec to a VideoFrameHandler, passing on only
 * the presentation timestamp. Below API 30 the timestamp goes through the handler's message queue,
 * placed ahead of pending messages; from API 30 onVideoFrame is called directly. Both kind values
 * take the same path, and the codec owner passed to the constructor is not stored.
 */
package app.core;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final int kind;
    public final VideoFrameHandler frameHandler;

    public FrameRenderedListener(CodecOwner codecOwner, VideoFrameHandler frameHandler, int kind) {
        this.kind = kind;
        this.frameHandler = frameHandler;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        switch (this.kind) {
            case 0: {
                VideoFrameHandler frameHandler = this.frameHandler;
                Handler handler = frameHandler.handler;
                // Example: presentationTimeUs 0x100000005 gives what 0, arg1 1 and arg2 5, so the
                // receiver must join the two halves to recover the timestamp.
                if (Build.VERSION.SDK_INT < 30) {
                    // The 64-bit timestamp is split across the message's two int arguments.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    frameHandler.onVideoFrame(presentationTimeUs);
                }
                return;
            }
            default: {
                VideoFrameHandler frameHandler = this.frameHandler;
                Handler handler = frameHandler.handler;
                if (Build.VERSION.SDK_INT < 30) {
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    frameHandler.onVideoFrame(presentationTimeUs);
                }
                return;
            }
        }
    }
}
