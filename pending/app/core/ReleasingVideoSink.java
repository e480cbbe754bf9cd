/*
 * Wraps a DecoderSession and forwards most calls to it unchanged. It intercepts end-of-stream
 * buffers and buffer releases to count down the isEnded counter, which is shared through the
 * SequenceCoordinator. Unless the coordinator reports the last item, the delegate never sees the
 * end of stream. When the counter reaches zero, a PostRunnable is posted on the coordinator's
 * callbackExecutor.
 */
package app.core;

import android.graphics.Bitmap;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicInteger;

public final class ReleasingVideoSink implements DecoderSession {

    public final SequenceCoordinator renderer;
    public final DecoderSession delegate;
    public final int releaseMode;

    public long lastPresentationTime;

    public ReleasingVideoSink(SequenceCoordinator renderer, DecoderSession decoderSession, int releaseMode) {
        this.renderer = renderer;
        this.delegate = decoderSession;
        this.releaseMode = releaseMode;
    }

    @Override
    public final Surface getSurface() {
        return this.delegate.getSurface();
    }

    @Override
    public final InputBuffer getBuffer() {
        return this.delegate.getBuffer();
    }

    @Override
    public final boolean processOutputBuffer() {
        DecoderSession decoderSession = this.delegate;
        InputBuffer buffer = decoderSession.getBuffer();
        buffer.getClass();
        // Flag 4 marks the end-of-stream buffer.
        if (buffer.hasFlag(4)) {
            SequenceCoordinator coordinator = this.renderer;
            // onBufferReleased decrements the same counter, so the zero check below sees both
            // kinds of event.
            coordinator.isEnded.decrementAndGet();
            if (!coordinator.isLastItem()) {
                int i = this.releaseMode;
                // In release mode 1, with the coordinator flag set, the end-of-stream buffer is
                // still handed to the delegate. In every other case it is cleared, its time is
                // reset to 0, and it is kept for reuse without being queued.
                if (i == 1 && coordinator.xrScannedModelIdentifier) {
                    Require.state(decoderSession.processOutputBuffer());
                } else {
                    buffer.clear();
                    buffer.time = 0L;
                }
                if (coordinator.isEnded.get() == 0) {
                    coordinator.callbackExecutor.post(new PostRunnable(1, this));
                }
                // Both branches report success, so the caller treats the buffer as consumed.
                return true;
            }
        }
        Require.state(decoderSession.processOutputBuffer());
        return true;
    }

    @Override
    public final boolean skipBuffer(long j) {
        return this.delegate.skipBuffer(j);
    }

    @Override
    public final int getFreeBufferCount() {
        return this.delegate.getFreeBufferCount();
    }

    @Override
    public final int renderBitmap(Bitmap bitmap, FrameTimestamps timestamps) {
        return this.delegate.renderBitmap(bitmap, timestamps.copy());
    }

    @Override
    public final void onBufferReleased() {
        SequenceCoordinator coordinator = this.renderer;
        AtomicInteger pending = coordinator.isEnded;
        pending.decrementAndGet();
        // Only on the last item does the release reach the delegate. Otherwise it only counts down
        // the shared counter.
        if (coordinator.isLastItem()) {
            this.delegate.onBufferReleased();
            return;
        }
        if (pending.get() == 0) {
            coordinator.callbackExecutor.post(new PostRunnable(1, this));
        }
    }
}
