package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sink that passes writes straight to the delegate, or, while the tap has a valid session with PCM
 * support, copies each buffer into a local queue and mirrors it to that session as an AudioChunk.
 */
public final class OffloadAudioSink extends PlayerBase {
    public long pendingDurationUs;
    public int pendingBytes;
    /**
     * Buffer the delegate last refused. While it is set, the next write bypasses the queue, so the
     * caller's retry reaches the delegate first.
     */
    public ByteBuffer pendingBuffer;
    public long streamOffsetUs;
    public TrackFormat currentFormat;
    public ValueTriple pendingFormat;
    public final PlaybackStateTracker tap;
    public final boolean rawOnly;
    /**
     * Queued PendingUnit entries in write order. pendingDurationUs and pendingBytes are their
     * running totals and must change with every add or remove.
     */
    public final ArrayDeque pendingBuffers;

    public OffloadAudioSink(ErrorHolder errorHolder, PlaybackStateTracker tap, boolean rawOnly) {
        super(7, errorHolder);
        Intrinsics.checkNotNullParameter(tap, "tap");
        this.tap = tap;
        this.rawOnly = rawOnly;
        this.pendingBuffers = new ArrayDeque<>();
        tap.enabled = true;
    }

    @Override
    public final int getFormatSupport(TrackFormat format) {
        Intrinsics.checkNotNullParameter(format, "format");
        // With rawOnly, any MIME type other than audio/raw reports 0, which supportsFormat reads
        // as unsupported.
        if (this.rawOnly && !Intrinsics.areEqual(format.mimeType, "audio/raw")) {
            return 0;
        }
        return ((AudioOutput) this.delegate).getFormatSupport(format);
    }

    @Override
    public final void setPlaybackPosition(long positionUs) {
        // Chunk times are made relative to this position. With position 2,000,000 and presentation
        // time 2,500,000, the chunk offset is 500,000.
        this.streamOffsetUs = positionUs;
        super.setPlaybackPosition(positionUs);
    }

    /**
     * Applies a deferred format. The tap is invalidated only when a different format was already
     * current, so the first configure does not invalidate it.
     */
    public final void applyPendingFormat() {
        ValueTriple pending = this.pendingFormat;
        if (pending != null) {
            TrackFormat format = (TrackFormat) pending.first;
            int bufferSize = ((Number) pending.second).intValue();
            int[] outputChannels = (int[]) pending.third;
            TrackFormat current = this.currentFormat;
            if (current != null && !Intrinsics.areEqual(current, format)) {
                this.tap.invalidate(StateReason.FORMAT);
            }
            super.configure(format, bufferSize, outputChannels);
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

    public final void drainPendingBuffers() throws AudioTrackInitException {
        // At most 8 queued units are handed to the delegate per call
        int remainingWrites = 8;

        // A refused write leaves the unit at the head, so order is kept and the totals drop only
        // for accepted units.
        while (!this.pendingBuffers.isEmpty() && remainingWrites > 0) {
            --remainingWrites;
            PendingUnit unit = (PendingUnit) CollectionsKt.first(this.pendingBuffers);
            ByteBuffer data = unit.buffer;
            long presentationTimeUs = unit.presentationTimeUs;
            int unitCount = unit.unitCount;
            if (!((AudioOutput) this.delegate).writeBuffer(unitCount, presentationTimeUs, data)) {
                break;
            }

            this.pendingBuffers.removeFirst();
            this.pendingDurationUs -= unit.durationUs;
            // limit() equals the bytes added in writeBuffer, since the unit wraps the whole copied
            // array.
            this.pendingBytes -= unit.buffer.limit();
        }
    }

    @Override
    public final boolean hasPendingData() {
        return this.pendingBuffers.isEmpty() && super.hasPendingData();
    }

    @Override
    public final void playToEndOfStream() throws AudioTrackInitException {
        this.drainPendingBuffers();
        // End of stream is passed on only after the queue fully drains; otherwise the caller must
        // call again.
        if (this.pendingBuffers.isEmpty()) {
            super.playToEndOfStream();
        }
    }

    @Override
    public final FormatSupport getAudioOffload(TrackFormat format) {
        Intrinsics.checkNotNullParameter(format, "format");
        FormatSupport support;
        String expression;
        if (this.rawOnly) {
            support = FormatSupport.DEFAULT_UNSUPPORTED;
            expression = "DEFAULT_UNSUPPORTED";
        } else {
            support = super.getAudioOffload(format);
            expression = "getFormatOffloadSupport(...)";
        }
        Intrinsics.checkNotNullParameter(support, expression);
        return support;
    }

    @Override
    public final void configure(TrackFormat format, int bufferSize, int[] outputChannels) {
        Intrinsics.checkNotNullParameter(format, "format");
        // The channel array is cloned so later changes by the caller do not alter the pending
        // format. The format takes effect now only if nothing is queued; otherwise writeBuffer
        // applies it once the queue drains.
        this.pendingFormat = new ValueTriple(format, bufferSize, outputChannels != null ? (int[]) outputChannels.clone() : null);
        if (this.pendingBuffers.isEmpty()) {
            this.applyPendingFormat();
        }
    }

    @Override
    public final boolean supportsFormat(TrackFormat format) {
        Intrinsics.checkNotNullParameter(format, "format");
        return this.getFormatSupport(format) != 0;
    }

    @Override
    public final void flush() {
        this.clearPendingState();
        super.flush();
        // Runs after the queue is cleared, so a format deferred behind queued data is applied at
        // once.
        this.applyPendingFormat();
    }

    @Override
    public final boolean isEnded() {
        return !this.pendingBuffers.isEmpty() || super.isEnded();
    }

    @Override
    public final boolean writeBuffer(int unitCount, long presentationTimeUs, ByteBuffer buffer) throws AudioTrackInitException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        if (this.pendingBuffer != null) {
            boolean written = super.writeBuffer(unitCount, presentationTimeUs, buffer);
            this.pendingBuffer = written ? null : buffer;
            return written;
        }

        this.drainPendingBuffers();
        if (this.pendingFormat != null) {
            if (!this.pendingBuffers.isEmpty()) {
                // A format change waits until units queued in the old format have drained.
                // Returning false makes the caller retry.
                return false;
            }

            this.applyPendingFormat();
        }

        TrackFormat format = this.currentFormat;
        Long limitMs = null;
        if (format != null) {
            PlaybackStateTracker tracker = this.tap;
            StreamSession2 session = tracker.getValidEntry();
            if (session != null && tracker.isPcmSupported()) {
                limitMs = session.position;
            }
        }

        // Without a capturing session and with an empty queue, writes pass straight through.
        if (limitMs == null && this.pendingBuffers.isEmpty()) {
            boolean written = super.writeBuffer(unitCount, presentationTimeUs, buffer);
            this.pendingBuffer = written ? null : buffer;
            return written;
        }

        // Data is queued only while the queued duration is under the limit and the bytes stay
        // within 12582912 (12 × 1024 × 1024). A limitMs of 500 caps the queue at 500,000 µs.
        // Otherwise the write is refused, including when there is no session but the queue is not
        // empty.
        if (limitMs != null && this.pendingDurationUs < limitMs * 1000L && buffer.remaining() + this.pendingBytes <= 12582912) {
            if (!buffer.hasRemaining()) {
                return true;
            }

            int remaining = buffer.remaining();
            // The data is copied because reading consumes the caller's buffer, which may then be
            // reused.
            byte[] data = new byte[remaining];
            buffer.get(data);
            long offsetTimeUs = presentationTimeUs - this.streamOffsetUs;
            Intrinsics.checkNotNull(format);
            AudioChunk chunk = new AudioChunk(data, offsetTimeUs, format.sampleRate, format.channelCount, format.pcmEncoding);
            StreamSession2 session = this.tap.getValidEntry();
            // Chunks before streamOffsetUs are not mirrored to the session but are still queued
            // for playback.
            if (session != null && offsetTimeUs >= 0L) {
                // Counters are reserved first and checked afterwards, so concurrent reservations
                // see each other against the byte and 1024-packet limits.
                int queuedBytes = session.queuedBytes.addAndGet(remaining);
                int queuedPackets = session.queuedPackets.incrementAndGet();
                if (queuedBytes <= 12582912 && queuedPackets <= 1024) {
                    session.packets.offer(chunk);
                    session.endTimeUs = chunk.getDurationUs() + offsetTimeUs;
                } else {
                    // Over the session's queue limits: undo the reservation and count the drop
                    session.queuedBytes.addAndGet(-remaining);
                    session.queuedPackets.decrementAndGet();
                    session.droppedPackets++;
                }
            }
            this.pendingBuffers.addLast(new PendingUnit(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), presentationTimeUs, unitCount, chunk.getDurationUs()));
            this.pendingDurationUs += chunk.getDurationUs();
            this.pendingBytes += remaining;
            this.drainPendingBuffers();
            return true;
        }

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
        // Dropping both formats means the next configure will not invalidate the tap with FORMAT.
        this.pendingFormat = null;
        this.currentFormat = null;
        this.tap.format = null;
        super.reset();
    }
}
