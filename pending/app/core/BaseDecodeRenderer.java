/*
 * Drives one track: each render pass first obtains the stream's format, then moves sample buffers
 * from the source either into a sample queue, when one is set, or into a decoder session that the
 * listener hands out for the decoded format. readFormat must succeed before any buffer is read,
 * prepareDecoder keeps the decoded format and session across calls, and readSourceBuffer fills one
 * buffer at a time. A RendererException from any step stops the renderer and goes to the
 * listener's onError.
 */
package app.core;

public abstract class BaseDecodeRenderer extends Renderer {
    public final SessionListener callback;
    public DecoderSession decoderSession;
    public boolean ended;
    public boolean formatPending;
    public Format inputFormat;
    public final DecoderInputBuffer inputBuffer = new DecoderInputBuffer(0);
    public long offsetUs;
    public boolean started;
    public boolean waitingForKeyframe;
    public SampleQueue2 sampleQueue;
    public Format decodedFormat;
    public final EventDispatcher eventDispatcher;

    public BaseDecodeRenderer(int trackType, EventDispatcher eventDispatcher, SessionListener sessionListener) {
        super(trackType);
        this.eventDispatcher = eventDispatcher;
        this.callback = sessionListener;
    }

    public abstract boolean drainDecoder() throws RendererException;

    public abstract boolean isDecodeOnlyBuffer(DecoderInputBuffer decoderInputBuffer);

    @Override
    public final MediaClock getMediaClock() {
        return this.eventDispatcher;
    }

    @Override
    public final boolean isEnded() {
        return this.ended;
    }

    /**
     * Always reports ready, whatever has been read.
     */
    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onDisabled() {
        SampleQueue2 sampleQueue2 = this.sampleQueue;
        if (sampleQueue2 != null) {
            sampleQueue2.release();
        }
    }

    @Override
    public final void onEnabled(boolean flag, boolean flag2) {
        // Enabling resets the dispatcher's time for this track type to zero.
        this.eventDispatcher.updateTime(this.trackType, 0L);
    }

    @Override
    public final void onStarted() {
        this.started = true;
    }

    @Override
    public final void onStopped() {
        this.started = false;
    }

    @Override
    public final void onStreamChanged(Format[] formats, long offsetUs, long startUs, PlaybackPosition playbackPosition) {
        this.offsetUs = offsetUs;
    }

    @Override
    public final int supportsFormat(Format format) {
        // combineFlags always adds 128, so a matching track type gives 4 | 128 = 132 and any other
        // gives 128.
        return CommonUtils.combineFlags(MimeTypes.getTrackType(format.sampleMimeType) == this.trackType ? 4 : 0, 0, 0, 0);
    }

    /**
     * Returns true once a session exists. The decoded format is computed once and kept, so a retry
     * after the listener refuses a session only repeats the request. With a sample queue and track
     * type 1 the format comes from the queue's output after configure(false); while that output is
     * still null the method returns false and a later call tries again.
     */
    public final boolean prepareDecoder() throws RendererException {
        if (this.decoderSession != null) {
            return true;
        }
        if (this.decodedFormat == null) {
            if (this.sampleQueue != null && FormatSupport2.getTrackType(this.inputFormat.sampleMimeType) == 1) {
                SampleQueue2 sampleQueue2 = this.sampleQueue;
                sampleQueue2.configure(false);
                Format format = sampleQueue2.outputFormat;
                if (format == null) {
                    return false;
                }
                this.decodedFormat = adjustOutputFormat(format);
            } else {
                this.decodedFormat = adjustOutputFormat(this.inputFormat);
            }
        }
        DecoderSession request = this.callback.request(this.decodedFormat);
        if (request == null) {
            return false;
        }
        this.decoderSession = request;
        return true;
    }

    public abstract void setInputFormat(Format format);

    public void onBufferRead(DecoderInputBuffer decoderInputBuffer) {
    }

    public void onInputFormatChanged(Format format) {
    }

    public Format adjustInputFormat(Format format) {
        return format;
    }

    public Format adjustOutputFormat(Format format) {
        return format;
    }

    public final boolean readSourceBuffer(DecoderInputBuffer decoderInputBuffer) {
        DataHolder dataHolder = this.formatHolder;
        dataHolder.reset();
        int result = readSource(dataHolder, decoderInputBuffer, 0);
        // A format result here means the format changed mid-stream, which this renderer refuses;
        // any result other than -4 means no buffer was filled.
        if (result == -5) {
            throw new IllegalStateException("Format changes are not supported.");
        }
        if (result != -4) {
            return false;
        }
        decoderInputBuffer.flip();
        // Buffers with flag 4, which render treats as end of stream, do not advance the
        // dispatcher's time.
        if (!decoderInputBuffer.getFlag(4)) {
            this.eventDispatcher.updateTime(this.trackType, decoderInputBuffer.timeUs);
        }
        return true;
    }

    public final boolean readFormat() throws RendererException {
        if (this.inputFormat != null && !this.formatPending) {
            return true;
        }
        Format format = this.inputFormat;
        SessionListener sessionListener = this.callback;
        if (format == null) {
            DataHolder dataHolder = this.formatHolder;
            dataHolder.reset();
            // Reads with flag 2 into the shared input buffer and accepts only a format result;
            // anything else leaves inputFormat null so the next pass retries.
            if (readSource(dataHolder, this.inputBuffer, 2) != -5) {
                return false;
            }
            Format format2 = (Format) dataHolder.second;
            Format adjustInputFormat = adjustInputFormat(format2);
            this.inputFormat = adjustInputFormat;
            onInputFormatChanged(adjustInputFormat);
            // The listener's answer to message 3 decides whether the new format still has to be
            // applied.
            this.formatPending = sessionListener.handleMessage(3, this.inputFormat);
        }
        if (!this.formatPending) {
            return true;
        }
        // For track type 2 the format is applied only after a decoder session exists; otherwise
        // false keeps formatPending set for the next pass.
        if (FormatSupport2.getTrackType(this.inputFormat.sampleMimeType) != 2 || prepareDecoder()) {
            setInputFormat(this.inputFormat);
            this.formatPending = false;
            return true;
        }
        return false;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        try {
            if (this.started && !this.ended && readFormat()) {
                if (this.sampleQueue != null) {
                    boolean drained;
                    boolean z;
                    // Loops while either draining made progress or a buffer was read; decode-only
                    // buffers are read and dropped but still count as progress.
                    do {
                        drained = prepareDecoder() ? drainDecoder() : false;
                        SampleQueue2 sampleQueue2 = this.sampleQueue;
                        DecoderInputBuffer decoderInputBuffer = this.inputBuffer;
                        if (sampleQueue2.prepareInputBuffer(decoderInputBuffer) && readSourceBuffer(decoderInputBuffer)) {
                            if (!isDecodeOnlyBuffer(decoderInputBuffer)) {
                                onBufferRead(decoderInputBuffer);
                                this.sampleQueue.queueInputBuffer(decoderInputBuffer);
                            }
                            z = true;
                        } else {
                            z = false;
                        }
                    } while (drained | z);
                } else if (prepareDecoder()) {
                    boolean z2 = false;
                    do {
                        DecoderInputBuffer buffer = this.decoderSession.dequeueInputBuffer();
                        if (buffer == null) {
                            break;
                        }
                        // waitingForKeyframe is set once a buffer has been filled and cleared once
                        // it is queued, so when queueing fails the next pass skips reading and
                        // retries queueing.
                        if (!this.waitingForKeyframe) {
                            if (!readSourceBuffer(buffer)) {
                                break;
                            }
                            // A decode-only buffer is not queued; continue jumps to the loop test
                            // with z2 true, so the loop dequeues again.
                            if (isDecodeOnlyBuffer(buffer)) {
                                z2 = true;
                                continue;
                            }
                            this.waitingForKeyframe = true;
                        }
                        boolean endOfStream = buffer.getFlag(4);
                        if (!this.decoderSession.queueInputBuffer()) {
                            break;
                        }
                        this.waitingForKeyframe = false;
                        this.ended = endOfStream;
                        z2 = !endOfStream;
                    } while (z2);
                }
            }
        } catch (RendererException e) {
            // Clearing started makes later render calls do nothing until onStarted runs again.
            this.started = false;
            this.callback.onError(e);
        }
    }
}
