/*
 * Handles preview frames by timing them through a speed-changing audio processor. queueBuffer
 * records each frame as the current preview. It then either runs a PendingCallback at once with a
 * scaled timestamp or parks it until the processor has an active format. An output event must
 * carry the current preview's index before the renderer receives it and is then stopped.
 * pendingCount and releaseRequested decide whether start releases the drainer now or only records
 * the request. Flushing is rejected with an exception.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.common.base.Preconditions;

public final class PreviewEffect implements VideoDecoder {
    public final CallbackAdapter host;
    public final AtomicInteger pendingCount;
    public final AtomicBoolean releaseRequested;
    public BufferEvent currentPreview;
    public PlaylistListener renderer = new DummyDrmSupport(27);
    public FrameDrainer drainer = new PlatformServices(28);

    public PreviewEffect(CallbackAdapter host) {
        this.host = host;
        pendingCount = new AtomicInteger();
        releaseRequested = new AtomicBoolean();
    }

    @Override
    public final void start() {
        // With no frames counted as pending, the drainer is released at once; otherwise only the
        // flag is set and nothing is released here.
        if (pendingCount.get() == 0) {
            drainer.release();
        }
        else {
            releaseRequested.set(true);
        }
    }

    @Override
    public final void initialize(Executor executor, InitCallback callback) {
    }

    @Override
    public final void setListener(PlaylistListener bufferEvent) {
        renderer = bufferEvent;
        // A listener set while no preview frame is held is stopped immediately, since no output
        // event for it can follow.
        if (currentPreview == null) {
            bufferEvent.onStop();
        }
    }

    @Override
    public final void flush() {
        throw new UnsupportedOperationException("This effect is not supported for previewing.");
    }

    @Override
    public final void setOutputListener(BufferEvent bufferEvent) {
        int i = bufferEvent.index;
        BufferEvent bufferEvent2 = currentPreview;
        Objects.requireNonNull(bufferEvent2);
        // The event must belong to the frame last passed to queueBuffer; a null current preview
        // fails first with NullPointerException.
        Preconditions.checkArgument(i == bufferEvent2.index);
        renderer.onEvent(bufferEvent);
        renderer.onStop();
    }

    @Override
    public final void queueBuffer(EglApi bufferEvent, BufferEvent frameHash, long j) {
        currentPreview = frameHash;
        CallbackAdapter callbackAdapter = host;
        PendingCallback callback = new PendingCallback(this);
        SpeedChangingAudioProcessor speedChangingAudioProcessor = (SpeedChangingAudioProcessor) callbackAdapter.target;
        int i;
        boolean queued = false;
        // The format index is read and the parking decision made under the processor's lock, so a
        // frame is either queued together with its callback or scaled against a settled format.
        synchronized (speedChangingAudioProcessor.lock) {
            i = speedChangingAudioProcessor.activeFormat.index;
            // Index -1 means no active format yet: the timestamp and the callback are stored in
            // matching pending lists instead of running now.
            if (i == -1) {
                speedChangingAudioProcessor.pendingTrimmer.add(j);
                speedChangingAudioProcessor.pendingCallbacks.add(callback);
                queued = true;
            }
        }
        if (!queued) {
            callback.run(SpeedChangingAudioProcessor.scaleDuration(i, j, speedChangingAudioProcessor.speedProvider));
        }
        // Counted on both paths, whether the callback ran immediately or was parked.
        pendingCount.incrementAndGet();
    }

    @Override
    public final void setEventHandler(TaggedHolder handler) {
        this.drainer = handler;
    }

    @Override
    public final void release() {
        currentPreview = null;
    }
}
