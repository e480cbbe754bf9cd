/*
 * Audio sink wrapper that, while a capture session of the PlaybackStateTracker is active, copies
 * each incoming PCM buffer into that session and into a local queue. The queue is handed on to the
 * wrapped sink at most 8 units per drain. handleBuffer drives the flow: it retries a buffer the
 * delegate refused, drains the queue, applies a deferred format only once the queue is empty, then
 * either passes the buffer straight through or queues it. configure, flush and reset keep format
 * changes in order with queued data. rawOnly limits the sink to audio/raw with no offload.
 */
package app.core;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.audio.AudioOffloadSupport;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.ForwardingAudioSink;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OffloadAudioSink extends ForwardingAudioSink {
    /**
     * Sum of durations and bytes of queued units, used to cap how much may be held back.
     */
    public long pendingDurationUs;
    public int pendingBytes;
    /**
     * Buffer the delegate refused on direct write, retried on the next handleBuffer call.
     */
    public ByteBuffer pendingBuffer;
    public long streamOffsetUs;
    public Format currentFormat;
    /**
     * Format, buffer size and channel map from configure, held until the queue empties.
     */
    public Triple pendingFormat;
    public final PlaybackStateTracker tap;
    public final boolean rawOnly;
    public final ArrayDeque pendingBuffers;

    public OffloadAudioSink(AudioSink sink, PlaybackStateTracker tap, boolean rawOnly) {
        super(sink);
        Intrinsics.checkNotNullParameter(tap, "tap");
        this.tap = tap;
        this.rawOnly = rawOnly;
        this.pendingBuffers = new ArrayDeque<>();
        // Turns the tracker on for this sink's life; release turns it off again.
        tap.enabled = true;
    }

    @Override
    public final int getFormatSupport(Format format) {
        Intrinsics.checkNotNullParameter(format, "format");
        // In raw-only mode any non-PCM MIME type reports support 0, so supportsFormat returns
        // false for it.
        if (this.rawOnly && !Intrinsics.areEqual(format.sampleMimeType, "audio/raw")) {
            return 0;
        }
        return super.getFormatSupport(format);
    }

    @Override
    public final void setOutputStreamOffsetUs(long positionUs) {
        this.streamOffsetUs = positionUs;
        super.setOutputStreamOffsetUs(positionUs);
    }

    public final void applyPendingFormat() {
        Triple pending = this.pendingFormat;
        if (pending != null) {
            Format format = (Format) pending.getFirst();
            int bufferSize = ((Number) pending.getSecond()).intValue();
            int[] outputChannels = (int[]) pending.getThird();
            Format current = this.currentFormat;
            // A real format change invalidates the tracker's state; the first configure, with no
            // current format, does not.
            if (current != null && !Intrinsics.areEqual(current, format)) {
                this.tap.invalidate(StateReason.FORMAT);
            }
            try {
                super.configure(format, bufferSize, outputChannels);
            } catch (AudioSink.ConfigurationException e) {
                // Configuration failure becomes an unchecked exception, since callers of this
                // method do not declare it.
                throw new IllegalStateException(e);
            }
            this.currentFormat = format;
            this.tap.format = format;
            this.pendingFormat = null;
        }
    }

    public final void clearPendingState() {
        this.pendingBuffer = null;
        this.pendingBuffers.clear();
        this.pendingDurationUs = 0L;
        this.pendingBytes = 0;
        StateReason reason = StateReason.STREAM;
        this.tap.invalidate(reason);
    }

    public final void drainPendingBuffers() throws AudioSink.InitializationException, AudioSink.WriteException {
        // At most 8 queued units are handed to the delegate per call
        int remainingWrites = 8;

        while (!this.pendingBuffers.isEmpty() && remainingWrites > 0) {
            --remainingWrites;
            PendingUnit unit = (PendingUnit) CollectionsKt.first(this.pendingBuffers);
            ByteBuffer data = unit.buffer;
            long presentationTimeUs = unit.presentationTime;
            int unitCount = unit.unitCount;
            // If the delegate cannot take the unit now, it stays at the head of the queue for the
            // next drain, keeping order.
            if (!super.handleBuffer(data, presentationTimeUs, unitCount)) {
                break;
            }

            this.pendingBuffers.removeFirst();
            // Totals are lowered only after a unit is accepted, so they always match the queue
            // contents.
            this.pendingDurationUs -= unit.durationUs;
            this.pendingBytes -= unit.buffer.limit();
        }
    }

    @Override
    public final boolean hasPendingData() {
        return !this.pendingBuffers.isEmpty() || super.hasPendingData();
    }

    @Override
    public final void playToEndOfStream() throws AudioSink.WriteException {
        try {
            this.drainPendingBuffers();
        } catch (AudioSink.InitializationException e) {
            throw new AudioSink.WriteException(e.audioTrackState, e.format, e.isRecoverable);
        }
        // End of stream is passed on only after every queued unit is written; otherwise the caller
        // must call again.
        if (this.pendingBuffers.isEmpty()) {
            super.playToEndOfStream();
        }
    }

    @Override
    public final AudioOffloadSupport getFormatOffloadSupport(Format format) {
        Intrinsics.checkNotNullParameter(format, "format");
        AudioOffloadSupport support;
        String expression;
        if (this.rawOnly) {
            support = AudioOffloadSupport.DEFAULT_UNSUPPORTED;
            expression = "DEFAULT_UNSUPPORTED";
        } else {
            support = super.getFormatOffloadSupport(format);
            expression = "getFormatOffloadSupport(...)";
        }
        Intrinsics.checkNotNullParameter(support, expression);
        return support;
    }

    @Override
    public final void configure(Format format, int bufferSize, int[] outputChannels) {
        Intrinsics.checkNotNullParameter(format, "format");
        // Channel map is copied so later changes by the caller cannot alter the deferred
        // configuration.
        this.pendingFormat = new Triple(format, bufferSize, outputChannels != null ? outputChannels.clone() : null);
        // Applying while units are queued would reconfigure under data of the old format, so it
        // waits until handleBuffer finds the queue empty.
        if (this.pendingBuffers.isEmpty()) {
            this.applyPendingFormat();
        }
    }

    @Override
    public final boolean supportsFormat(Format format) {
        Intrinsics.checkNotNullParameter(format, "format");
        return this.getFormatSupport(format) != 0;
    }

    @Override
    public final void flush() {
        this.clearPendingState();
        super.flush();
        // After flush the queue is empty, so any deferred format can now be applied.
        this.applyPendingFormat();
    }

    @Override
    public final boolean isEnded() {
        return this.pendingBuffers.isEmpty() && super.isEnded();
    }

    @Override
    public final boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs, int unitCount) throws AudioSink.InitializationException, AudioSink.WriteException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // While a refused buffer is outstanding, only that buffer is retried, bypassing the queue.
        if (this.pendingBuffer != null) {
            boolean written = super.handleBuffer(buffer, presentationTimeUs, unitCount);
            this.pendingBuffer = written ? null : buffer;
            return written;
        }

        this.drainPendingBuffers();
        if (this.pendingFormat != null) {
            // Refuses new data until the old-format units are written, then switches format.
            if (!this.pendingBuffers.isEmpty()) {
                return false;
            }

            this.applyPendingFormat();
        }

        Format format = this.currentFormat;
        Long limitMs = null;
        if (format != null) {
            PlaybackStateTracker tracker = this.tap;
            AudioTapStream session = tracker.getValidEntry();
            if (session != null && tracker.isPcmSupported()) {
                limitMs = session.position;
            }
        }

        // With no active capture and nothing queued, the buffer goes straight to the delegate.
        if (limitMs == null && this.pendingBuffers.isEmpty()) {
            boolean written = super.handleBuffer(buffer, presentationTimeUs, unitCount);
            this.pendingBuffer = written ? null : buffer;
            return written;
        }

        // Queueing needs an active capture, less than the session limit held back (limit 500 ms
        // allows up to 500000 µs) and at most 12582912 bytes (12 × 1048576) in total; a buffer
        // without an active capture while units remain queued also ends up refused below.
        if (limitMs != null && this.pendingDurationUs < limitMs * 1000L && buffer.remaining() + this.pendingBytes <= 12582912) {
            // An empty buffer is accepted without queueing anything.
            if (!buffer.hasRemaining()) {
                return true;
            }

            int remaining = buffer.remaining();
            byte[] data = new byte[remaining];
            buffer.get(data);
            // Capture time is relative to the stream offset; a negative result, before the current
            // stream starts, is queued for playback but not captured.
            long offsetTimeUs = presentationTimeUs - this.streamOffsetUs;
            Intrinsics.checkNotNull(format);
            AudioChunk chunk = new AudioChunk(data, offsetTimeUs, format.sampleRate, format.channelCount, format.pcmEncoding);
            AudioTapStream session = this.tap.getValidEntry();
            if (session != null && offsetTimeUs >= 0L) {
                // Reserves the bytes and one packet in the session's counters before checking the
                // limits of 12582912 bytes and 1024 packets.
                int queuedBytes = session.errorCount.addAndGet(remaining);
                int queuedPackets = session.retryCount.incrementAndGet();
                if (queuedBytes <= 12582912 && queuedPackets <= 1024) {
                    session.pendingEvents.offer(chunk);
                    // Records the end time of the captured audio: chunk duration plus its start.
                    session.bytesSent = chunk.getDurationUs() + offsetTimeUs;
                } else {
                    // Over the session's queue limits: undo the reservation and count the drop
                    session.errorCount.addAndGet(-remaining);
                    session.retryCount.decrementAndGet();
                    session.state++;
                }
            }
            // get() consumed the input buffer, so the queue holds a little-endian wrapper over the
            // copied bytes.
            this.pendingBuffers.addLast(new PendingUnit(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), presentationTimeUs, unitCount, chunk.getDurationUs()));
            this.pendingDurationUs += chunk.getDurationUs();
            this.pendingBytes += remaining;
            this.drainPendingBuffers();
            return true;
        }

        // Returning false makes the caller offer the same buffer again later.
        return false;
    }

    @Override
    public final void release() {
        this.clearPendingState();
        this.tap.enabled = false;
        super.release();
    }

    @Override
    public final void reset() {
        this.clearPendingState();
        this.pendingFormat = null;
        this.currentFormat = null;
        this.tap.format = null;
        // Unlike flush, reset also drops the deferred format and forgets the current one, so the
        // next configure counts as a first configuration.
        super.reset();
    }
}
