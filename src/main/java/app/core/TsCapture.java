/*
 * Drives one capture on the calling thread while a second thread, started from the CaptureBuffer,
 * writes the HLS output. capture reads fixed 188-byte packets and advances an elapsed counter from
 * PCR deltas. Once a segment passes its target length it is marked for sealing and cut at the next
 * video payload start, and the first packet of each new segment is prefixed with the last PAT and
 * PMT copies. Per-segment state sits in mutable holders so flushSegment can reset it from the
 * three places that seal a segment. At the end the buffer is finished or cancelled, the writer is
 * joined and its failure rethrown, and a TaskRecord is returned.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads an MPEG-TS stream packet by packet, checks per-PID continuity, follows the PCR clock and
 * hands the packets to a {@link CaptureBuffer}, whose writer thread turns them into HLS segments.
 * A {@link SegmentEnd} is offered when a segment is sealed, a {@link StreamEnd} when the capture ends.
 */
public final class TsCapture {
    /**
     * Capacity given to the CaptureBuffer that each capture call creates.
     */
    public final int bufferSize;
    /** PMT stream types that count as video. */
    public static final Set streamTypes = ArraysKt.toSet(new Integer[]{1, 2, 16, 27, 36, 66});
    public final double segmentSeconds;
    /**
     * The nanoTime supplier from the constructor, passed to each CaptureBuffer.
     */
    public final ResultTask clock;

    /** Seals the current segment and resets the per-segment state for the next one. */
    public static final void flushSegment(CaptureBuffer captureBuffer, BooleanHolder discontinuity, ByteCounter segmentBytes, BooleanHolder firstSegment, ByteCounter segmentStart, ByteCounter elapsed, BooleanHolder needsHeaders, BooleanHolder sealPending, boolean nextDiscontinuity) {
        // Duration is PCR ticks since segmentStart over 90000, so 540000 ticks gives 6.0 s. The
        // sealed segment carries the discontinuity flag as it stood before this call.
        captureBuffer.offer(0L, new SegmentEnd((elapsed.value - segmentStart.value) / 90000.0, discontinuity.value));
        segmentBytes.value = 0L;
        firstSegment.value = false;
        // nextDiscontinuity applies to the segment that starts now, not to the one just sealed.
        discontinuity.value = nextDiscontinuity;
        segmentStart.value = elapsed.value;
        // Makes the next accepted packet carry the PAT and PMT copies, so each segment can be
        // decoded on its own.
        needsHeaders.value = true;
        sealPending.value = false;
    }

    /** Builds one. {@code bufferSize} sizes the {@link CaptureBuffer}; {@code segmentSeconds} is handed to the segment writer. */
    public TsCapture(double segmentSeconds, int bufferSize, ResultTask nanoTime) {
        Intrinsics.checkNotNullParameter(nanoTime, "nanoTime");
        this.segmentSeconds = segmentSeconds;
        this.bufferSize = bufferSize;
        this.clock = nanoTime;
    }

    /**
     * Returns the PID of the first elementary stream with a video stream type listed in a PMT
     * packet, or null when the packet holds no such entry.
     */
    public static Integer findVideoPid(byte[] packet) {
        // Adaptation field control sits in bits 4-5 of byte 3. Values 2 and 3 put an adaptation
        // field first, with its length at byte 4, so a length of 7 puts the payload at byte 12.
        int afcValue = packet[3] >> 4 & 3;
        int payloadStart;
        if (2 <= afcValue && afcValue < 4) {
            payloadStart = (packet[4] & 0xff) + 5;
        } else {
            payloadStart = 4;
        }
        // Only a packet with payload_unit_start set begins a section, and payloadStart below 187
        // keeps the pointer field and the byte after it inside the packet.
        if ((packet[1] & 0x40) != 0 && payloadStart < 187) {
            // The pointer field skips to the section. With payloadStart 4 and pointer 0, the table
            // id is at byte 5.
            int pos = payloadStart + 1 + (packet[payloadStart] & 0xff);
            // The 12 fixed PMT bytes, from table id through program_info_length, come before the
            // program descriptors.
            int entriesStart = pos + 12;
            // Table id 2 marks a PMT section.
            if (entriesStart < 188 && packet[pos] == 2) {
                int sectionLen = (packet[pos + 1] & 0xf) << 8 | packet[pos + 2] & 0xff;
                // Skips the program-level descriptors by the 12-bit program_info_length.
                int entry = entriesStart + ((packet[pos + 10] & 0xf) << 8 | packet[pos + 11] & 0xff);
                // section_length counts from byte pos+3 and includes the 4-byte CRC, which is
                // excluded here. The end is also capped at the packet end because a section may
                // run past this packet.
                int end = Math.min(pos + 3 + sectionLen - 4, 188);
                // Each stream entry is 5 bytes plus its 12-bit ES_info_length. The loop requires 5
                // bytes before it reads an entry.
                for (; entry + 5 <= end; entry += ((packet[entry + 3] & 0xf) << 8 | packet[entry + 4] & 0xff) + 5) {
                    int streamType = packet[entry] & 0xff;
                    int elementaryPid = (packet[entry + 1] & 0x1f) << 8 | packet[entry + 2] & 0xff;
                    if (streamTypes.contains(streamType)) {
                        return elementaryPid;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Blocks until the stream ends, stop returns true, the soft deadline passes or an error
     * occurs. onPacket sees each raw packet, onElapsed gets elapsed ms, onReplay gets a replay
     * run's start and length in ms, and onContinuity gets the running count of counter errors. Any
     * throwable, checked ones included, leaves through sneakyThrow.
     */
    public final TaskRecord capture(BufferedInputStream reader, FileStore dir, int bufferBytes, long softDeadline, long hardDeadline, ResultTask stop, Converter onSegment, Converter onPart, Function2 onPacket, Converter onPlaylist, Converter onElapsed, Function2 onReplay, Converter onContinuity) {
        try {
            Providers primaryProvider = Providers.primaryProvider;
            Intrinsics.checkNotNullParameter(dir, "dir");
            // slots holds the last continuity counter per PID and counter the running error total.
            // A PID can be as high as 8191, so slots must cover that range, and a negative slot
            // means no earlier packet.
            ObjectPool continuity = new ObjectPool();
            CaptureBuffer captureBuffer = new CaptureBuffer(this.bufferSize, clock);
            HlsSegmentWriter hlsSegmentWriter = new HlsSegmentWriter(dir, bufferBytes, hardDeadline, this.segmentSeconds, onSegment, onPart, onPlaylist);
            // ringParts supplies the target seconds for the first segment and for later ones.
            // SHORT is used when dir has a directory, LONG otherwise.
            RingParts ringParts = dir.getDirectory() != null ? RingParts.SHORT : RingParts.LONG;
            // The writer starts before any read so it drains the buffer while packets arrive.
            Thread writeThread = captureBuffer.startWriter(hlsSegmentWriter);
            // PCR ticks (90 kHz) of the capture so far
            ByteCounter elapsed = new ByteCounter();
            // value of elapsed where the current segment began
            ByteCounter segmentStart = new ByteCounter();
            // Bytes accepted into the current segment. Every flush path requires this to be
            // positive, so an empty segment is never sealed.
            ByteCounter segmentBytes = new ByteCounter();
            // True until the first seal, and selects ringParts.first as the target.
            BooleanHolder firstSegment = new BooleanHolder();
            firstSegment.value = true;
            BooleanHolder discontinuity = new BooleanHolder();
            BooleanHolder needsHeaders = new BooleanHolder();
            // Set once the target length is reached. The actual cut waits for a video payload
            // start.
            BooleanHolder sealPending = new BooleanHolder();
            // Used as the final duration when no PCR was ever seen.
            double fallbackDuration = 0.1;
            Long lastPcr = null;
            // Counts whole packets, and feeds the no-PCR limit and the end-of-stream message.
            long bytesRead = 0L;
            boolean stopped;
            try {
                byte[] packet = new byte[188];
                // room for a PAT copy, a PMT copy and the packet itself
                byte[] out = new byte[564];
                byte[] pat = null;
                byte[] pmt = null;
                // True while the buffer refuses packets. PCR deltas then go to replayTicks and
                // elapsed stays frozen.
                boolean replaying = false;
                boolean sawVideoStart = false;
                // Elapsed value at which the current refusal run began, or -1 before any run.
                long replayStart = -1L;
                // The first PID that carried a PCR. Only that PID's PCRs are used from then on.
                int pcrPid = -1;
                // Video PID from the PMT. While it is -1, cut points fall back to pcrPid.
                int videoPid = -1;
                int pmtPid = -1;
                long replayTicks = 0L;
                // stop is polled before every packet, and the deadline is compared with wall-clock
                // milliseconds.
                while (!(Boolean) stop.call() && System.currentTimeMillis() < softDeadline) {
                    int filled = 0;
                    // A read may return fewer bytes than asked, so this loop keeps reading until a
                    // whole packet is in hand or the stream ends.
                    while (filled < 188) {
                        int read;
                        try {
                            read = reader.read(packet, filled, 188 - filled);
                        } catch (IOException e) {
                            // a read that fails because the capture was stopped ends the stream quietly
                            if (!(Boolean) stop.call()) {
                                throw e;
                            }
                            read = -1;
                        }
                        if (read < 0) {
                            break;
                        }
                        filled += read;
                    }
                    // A trailing partial packet is dropped and ends the capture as a normal end of
                    // stream.
                    if (filled < 188) {
                        break;
                    }
                    // Every packet must open with the sync byte 0x47, otherwise the stream is
                    // rejected.
                    if (packet[0] != 71) {
                        throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.buffer.unsupported_ts");
                    }
                    onPacket.invoke(packet, 188);
                    // 13-bit PID from the low 5 bits of byte 1 and all of byte 2.
                    int pid = (packet[1] & 0x1f) << 8 | packet[2] & 0xff;
                    // PID 8191 marks null packets, whose counters are not tracked.
                    if (pid != 8191) {
                        byte flags = packet[3];
                        int counter = flags & 0xf;
                        boolean hasPayload = (flags & 0x10) != 0;
                        boolean hasAdaptation = (flags & 0x20) != 0;
                        int[] lastCounters = continuity.slots;
                        int previous = lastCounters[pid];
                        // The slot is updated before the check, so after an error the next packet
                        // is compared with this one.
                        lastCounters[pid] = counter;
                        // a set discontinuity indicator excuses a jump in the counter
                        if (previous >= 0
                                && !(hasAdaptation && ((packet[4] & 0xff) > 0 && (packet[5] & 0x80) != 0))
                                && counter != (hasPayload ? previous + 1 & 0xf : previous)
                                && !(hasPayload && counter == previous)) {
                            // With a payload the counter must be previous+1 mod 16, without one it
                            // must equal previous, and a payload packet repeating previous counts
                            // as a duplicate. For example, previous 15 with a payload expects 0,
                            // so a counter of 3 reports an error.
                            onContinuity.convert(++continuity.counter);
                        }
                    }
                    // Counts every whole packet, the null ones included.
                    bytesRead += 188;
                    int adaptation = packet[3] >> 4 & 3;
                    int payloadStart;
                    if (2 <= adaptation && adaptation < 4) {
                        int adaptationLength = packet[4] & 0xff;
                        payloadStart = adaptationLength + 5;
                        // A length of at least 7 covers the flags byte and six PCR bytes, and a
                        // length of at most 183 keeps the field inside the packet. Flag 0x10 says
                        // a PCR is present.
                        if (adaptationLength >= 7 && adaptationLength <= 183
                                && (packet[5] & 0x10) != 0 && (pcrPid < 0 || pcrPid == pid)) {
                            // The 33-bit PCR base is bytes 6-9 shifted left one bit plus the top
                            // bit of byte 10, which gives ticks at 90 kHz. The extension is
                            // ignored.
                            long pcr = (packet[6] & 0xffL) << 25 | (packet[7] & 0xffL) << 17
                                    | (packet[8] & 0xffL) << 9 | (packet[9] & 0xffL) << 1
                                    | (packet[10] & 0x80L) >> 7;
                            if (lastPcr != null) {
                                // Wraps modulo 2^33. With last 8589934500 and pcr 100, delta =
                                // 192.
                                long delta = (pcr - lastPcr + 8589934592L) % 8589934592L;
                                // a jump of more than ten seconds is a discontinuity, not elapsed time
                                if (delta > 900000L) {
                                    // Seals a segment that holds data and marks the next one
                                    // discontinuous. An empty current segment is flagged directly
                                    // instead.
                                    if (segmentBytes.value > 0L) {
                                        flushSegment(captureBuffer, discontinuity, segmentBytes, firstSegment, segmentStart, elapsed, needsHeaders, sealPending, true);
                                    } else {
                                        discontinuity.value = true;
                                    }
                                    // The jump is not added to elapsed, and the segment timer
                                    // restarts from the current point.
                                    segmentStart.value = elapsed.value;
                                    sealPending.value = false;
                                } else if (!replaying) {
                                    elapsed.value += delta;
                                } else {
                                    // During a refusal run, time accumulates only in replayTicks.
                                    // Dividing by 90 turns ticks into ms, so 45000 ticks is 500
                                    // ms.
                                    replayTicks += delta;
                                    long ticksPerMs = 90;
                                    onReplay.invoke(replayStart / ticksPerMs, replayTicks / ticksPerMs);
                                }
                            }
                            // Updated after a jump too, so the next delta is measured from the new
                            // base.
                            lastPcr = pcr;
                            onElapsed.convert(elapsed.value / 90);
                            // The target in seconds times 90000 gives ticks, so a 6-second target
                            // is 540000 ticks.
                            if (elapsed.value - segmentStart.value >= (firstSegment.value ? ringParts.first : ringParts.rest) * 90000L
                                    && segmentBytes.value > 0L) {
                                sealPending.value = true;
                            }
                            pcrPid = pid;
                        }
                    } else {
                        // Control values 0 and 1 have no adaptation field, so the payload starts
                        // at byte 4.
                        payloadStart = 4;
                    }
                    // A payload unit start on the video PID, or on the PCR PID until the PMT names
                    // a video PID.
                    boolean videoStart = pid == (videoPid >= 0 ? videoPid : pcrPid) && (packet[1] & 0x40) != 0;
                    if (videoStart) {
                        sawVideoStart = true;
                    }
                    // once a video start has been seen, segments are only cut on one
                    if (sealPending.value) {
                        // The seal happens before this packet is queued, so the packet opens the
                        // new segment behind fresh headers. Until any video start has been seen,
                        // any packet may cut.
                        if (segmentBytes.value > 0L && (videoStart || !sawVideoStart)) {
                            flushSegment(captureBuffer, discontinuity, segmentBytes, firstSegment, segmentStart, elapsed, needsHeaders, sealPending, false);
                        }
                    }
                    if (pid == 0) {
                        // Control values 1 and 3 carry a payload.
                        if ((packet[1] & 0x40) != 0 && (SetsKt.setOf(new Integer[]{1, 3}).contains(adaptation) && payloadStart < 187)) {
                            int section = payloadStart + 1 + (packet[payloadStart] & 0xff);
                            // Table id 0 marks a PAT section, and 12 bytes past its start must
                            // still lie inside the packet.
                            if (section + 12 < 188 && packet[section] == 0) {
                                int sectionLength = (packet[section + 1] & 0xf) << 8 | packet[section + 2] & 0xff;
                                // Program entries are 4 bytes each, a program number and then the
                                // PMT PID, starting 8 bytes after the table id.
                                int entry = section + 8;
                                while (true) {
                                    int pidLow = entry + 3;
                                    // Stops before the 4-byte CRC or at the packet end. The test
                                    // uses the entry's last byte.
                                    if (pidLow >= Math.min(section + 3 + sectionLength - 4, 188)) {
                                        break;
                                    }
                                    // the first program other than the network information table names the PMT
                                    if (((packet[entry] & 0xff) << 8 | packet[entry + 1] & 0xff) != 0) {
                                        pmtPid = (packet[entry + 2] & 0x1f) << 8 | packet[pidLow] & 0xff;
                                        break;
                                    }
                                    entry += 4;
                                }
                                // The PAT is kept whenever the section header is valid, even if no
                                // PMT PID was found.
                                pat = Arrays.copyOf(packet, 188);
                                Intrinsics.checkNotNullExpressionValue(pat, "copyOf(...)");
                            }
                        }
                    }
                    if (pid == pmtPid) {
                        // Only the newest PMT packet is kept for segment headers.
                        pmt = Arrays.copyOf(packet, 188);
                        Intrinsics.checkNotNullExpressionValue(pmt, "copyOf(...)");
                        // The lookup repeats on every PMT packet until a video stream is listed.
                        if (videoPid < 0) {
                            Integer foundPid = findVideoPid(packet);
                            if (foundPid != null) {
                                videoPid = foundPid;
                            } else {
                                videoPid = -1;
                            }
                        }
                    }
                    // A writer-thread failure stops the reading thread on the next packet.
                    Throwable writerFailure = captureBuffer.failure;
                    if (writerFailure != null) {
                        throw writerFailure;
                    }
                    // out is laid out as [PAT][PMT][packet], with missing headers left out. With
                    // both present the offset reaches 376 and length 564.
                    int offset = 0;
                    // a new segment starts with copies of the last PAT and PMT
                    if (needsHeaders.value) {
                        List headers = ArraysKt.filterNotNull(new byte[][]{pat, pmt});
                        int size = headers.size();
                        int index = 0;
                        while (index < size) {
                            Object header = headers.get(index);
                            index++;
                            ArraysKt.copyInto((byte[]) header, out, offset, 0, ((byte[]) header).length);
                            offset += 188;
                        }
                    }
                    ArraysKt.copyInto(packet, out, offset, 0, packet.length);
                    int length = offset + 188;
                    // When accepted, the bytes count toward the segment, the headers are done and
                    // any refusal run ends.
                    if (captureBuffer.offerOrDrop(out, length, 188)) {
                        segmentBytes.value += (long) length;
                        needsHeaders.value = false;
                        replaying = false;
                    } else if (!replaying) {
                        if (segmentBytes.value > 0L) {
                            flushSegment(captureBuffer, discontinuity, segmentBytes, firstSegment, segmentStart, elapsed, needsHeaders, sealPending, true);
                        } else {
                            discontinuity.value = true;
                        }
                        long position = elapsed.value;
                        // If elapsed has not moved since the last run began, the run goes on and
                        // replayTicks keeps its count.
                        if (replayStart != position) {
                            replayStart = position;
                            replayTicks = 0L;
                        }
                        replaying = true;
                    }
                    // After 16 MiB with no PCR at all, the stream is rejected as unsupported.
                    if (lastPcr == null && bytesRead > 16777216L) {
                        throw new ProviderException(ErrorType.UNSUPPORTED, "provider.buffer.no_pcr");
                    }
                }
                // Tells a stop request apart from a deadline or end-of-stream exit.
                stopped = (Boolean) stop.call();
            } catch (Throwable e) {
                // On a stop the writer is cancelled and waited on for 5 s. Otherwise a StreamEnd
                // is offered so the writer can close what was written.
                if ((Boolean) stop.call()) {
                    captureBuffer.cancel();
                    writeThread.join(5000L);
                    if (writeThread.isAlive()) {
                        try {
                            FileLogger.write("I", "OrbitCapture",
                                    LogRedactor2.redact("the capture was cancelled, and its writer is still in a write 5 s later"), null);
                        } catch (Throwable logFailure) {
                            ResultKt.createFailure(logFailure);
                        }
                    }
                } else {
                    captureBuffer.offer(0L, new StreamEnd(lastPcr != null ? (elapsed.value - segmentStart.value) / 90000.0 : fallbackDuration, discontinuity.value));
                    captureBuffer.finish(primaryProvider);
                }
                // Both branches wait for the writer before the original error is rethrown.
                writeThread.join();
                throw e;
            }
            // Stop is read again here because it may turn true after the loop exits.
            if (!stopped && !(Boolean) stop.call()) {
                captureBuffer.offer(0L, new StreamEnd(lastPcr != null ? (elapsed.value - segmentStart.value) / 90000.0 : fallbackDuration, discontinuity.value));
                captureBuffer.finish(primaryProvider);
            } else {
                captureBuffer.cancel();
                writeThread.join(5000L);
                if (writeThread.isAlive()) {
                    try {
                        FileLogger.write("I", "OrbitCapture",
                                LogRedactor2.redact("the capture was cancelled, and its writer is still in a write 5 s later"), null);
                    } catch (Throwable logFailure) {
                        ResultKt.createFailure(logFailure);
                    }
                }
            }
            writeThread.join();
            // Checked only after the join, so a failure in the writer's last writes is still
            // reported.
            Throwable writerFailure = captureBuffer.failure;
            if (writerFailure != null) {
                throw writerFailure;
            }
            // An unstopped capture must have written a playlist. Bytes read with no playlist end
            // in EOFException, and no bytes at all end in EMPTY.
            if (!stopped && !hlsSegmentWriter.playlistWritten) {
                if (bytesRead != 0L) {
                    throw new EOFException("the stream ended after " + bytesRead
                            + " bytes, before its disk listed a part" + (captureBuffer.gaveUp ? " (the disk was behind)" : ""));
                }
                throw new ProviderException(ErrorType.EMPTY, "provider.record.no_data");
            }
            // Flagged as incomplete when the writer gave up or any bytes were dropped.
            return new TaskRecord(hlsSegmentWriter.bufferedBytes, captureBuffer.droppedBytes, "video.m3u8", captureBuffer.gaveUp || captureBuffer.droppedBytes > 0L);
        } catch (Throwable undeclared) {
            // Lets checked exceptions from reads and joins pass through a method that does not
            // declare them.
            throw sneakyThrow(undeclared);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable is rethrown as it is. The return type only lets
        // callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
