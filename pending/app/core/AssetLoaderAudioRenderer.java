/*
 * Feeds audio samples from a sample queue into a decoder session, one decoder input buffer per
 * call. setInputFormat gets that queue from the MultiTask for the incoming format and log session,
 * so drainDecoder has nothing to copy until it has run. drainDecoder copies one pending sample,
 * with its timestamp and flags, into a dequeued input buffer and queues it. feedingDone keeps a
 * filled buffer across calls until the decoder accepts it. isDecodeOnlyBuffer rebases timestamps
 * by offsetUs and drops buffers that land before zero.
 */
package app.core;

import android.media.MediaCodec;
import android.media.metrics.LogSessionId;

import java.nio.ByteBuffer;

public final class AssetLoaderAudioRenderer extends BaseDecodeRenderer {
    public final MultiTask assetLoader;
    public boolean feedingDone;
    public final LogSessionId logSessionId;

    public AssetLoaderAudioRenderer(MultiTask multiTask, EventDispatcher eventDispatcher, SessionListener sessionListener, LogSessionId logSessionId) {
        super(1, eventDispatcher, sessionListener);
        this.assetLoader = multiTask;
        this.logSessionId = logSessionId;
    }

    @Override
    public final boolean drainDecoder() throws RendererException {
        DecoderInputBuffer inputBuffer = this.decoderSession.dequeueInputBuffer();
        if (inputBuffer != null) {
            // While feedingDone is true, the buffer already holds a sample the decoder did not
            // accept, so it is queued again rather than refilled.
            if (!this.feedingDone) {
                if (this.sampleQueue.isEnded()) {
                    // Queue an empty end-of-stream buffer (flag 4).
                    ByteBuffer byteBuffer = inputBuffer.data;
                    byteBuffer.limit(0);
                    inputBuffer.addFlag(4);
                    this.ended = this.decoderSession.queueInputBuffer();
                    return false;
                }
                ByteBuffer outputBuffer = this.sampleQueue.getOutputBuffer();
                if (outputBuffer == null) {
                    return false;
                }
                inputBuffer.ensureCapacity(outputBuffer.limit());
                inputBuffer.data.put(outputBuffer).flip();
                MediaCodec.BufferInfo bufferInfo = this.sampleQueue.hasOutputBuffer(false) ? this.sampleQueue.outputBufferInfo : null;
                inputBuffer.timeUs = bufferInfo.presentationTimeUs;
                inputBuffer.flags = bufferInfo.flags;
                this.sampleQueue.releaseOutputBuffer();
                this.feedingDone = true;
            }
            // Returns true only when the decoder took the buffer, and clears feedingDone so the
            // next call pulls a fresh sample.
            if (this.decoderSession.queueInputBuffer()) {
                this.feedingDone = false;
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getName() {
        return "ExoAssetLoaderAudioRenderer";
    }

    @Override
    public final boolean isDecodeOnlyBuffer(DecoderInputBuffer decoderInputBuffer) {
        if (decoderInputBuffer.hasFlag(4)) {
            return false;
        }
        // Example: timeUs 1000 with offsetUs 1500 becomes -500, so the buffer is cleared and
        // reported as decode-only; end-of-stream buffers are never shifted.
        long j = decoderInputBuffer.timeUs - this.offsetUs;
        decoderInputBuffer.timeUs = j;
        if (this.sampleQueue == null || j >= 0) {
            return false;
        }
        decoderInputBuffer.clear();
        return true;
    }

    @Override
    public final void setInputFormat(Format8 format8) {
        this.sampleQueue = this.assetLoader.createSession(format8, this.logSessionId);
    }
}
