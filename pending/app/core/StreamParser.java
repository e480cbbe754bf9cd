/*
 * Splits an HEVC byte stream into NAL units and turns them into samples, the output format and
 * caption data. onBind creates the output track and a PendingSampleTracker, and onProgress stores
 * the timestamp used for the units that follow. onRequest scans each packet for start codes: it
 * passes bytes to appendToBuffers, then calls finishFrame for the unit that ended and startNalUnit
 * for the one that begins. The VPS, SPS and PPS units are gathered until all three are complete,
 * which builds the format once; prefix and suffix SEI units go to the caption sink. onClose resets
 * all buffers and pending flags.
 */
package app.core;

import java.util.Collections;
import com.google.common.base.Preconditions;

public final class StreamParser implements Callback3 {

    public final Header sink;
    public final boolean[] nalPrefix;
    public final NalBuffer vpsBuffer;
    public final NalBuffer spsBuffer;
    public final NalBuffer ppsBuffer;
    public final NalBuffer seiPrefixBuffer;
    public final NalBuffer seiSuffixBuffer;
    public final BitReader scratch;

    public SampleSink output;
    /**
     * Created in onBind; finishFrame, startNalUnit and appendToBuffers dereference it without a
     * check, so they must run only after binding.
     */
    public PendingSampleTracker nalState;
    public String trackId;
    /**
     * Set once the output format is built and never cleared, not even by onClose; after that,
     * parameter-set units are no longer gathered.
     */
    public boolean formatReady;
    public long timeUs;
    /**
     * Running count of stream bytes since the last onClose, used as the absolute byte position of
     * each unit start.
     */
    public long totalBytes;

    public StreamParser(Header sink) {
        this.sink = sink;
        // Passed to findStartCode on every scan so that state is kept between packets.
        this.nalPrefix = new boolean[3];
        // Each buffer is built with one HEVC unit type: 32 VPS, 33 SPS, 34 PPS, 39 prefix SEI and
        // 40 suffix SEI.
        this.vpsBuffer = new NalBuffer(32);
        this.spsBuffer = new NalBuffer(33);
        this.ppsBuffer = new NalBuffer(34);
        this.seiPrefixBuffer = new NalBuffer(39);
        this.seiSuffixBuffer = new NalBuffer(40);
        // Long.MIN_VALUE + 1 serves as the marker for a timestamp that has not been set yet.
        this.timeUs = -9223372036854775807L;
        this.scratch = new BitReader();
    }

    @Override
    public final void onClose() {
        totalBytes = 0;
        timeUs = -9223372036854775807L;
        BitInterleaver.clear(nalPrefix);
        vpsBuffer.reset();
        spsBuffer.reset();
        ppsBuffer.reset();
        seiPrefixBuffer.reset();
        seiSuffixBuffer.reset();

        // The caption sink is reset with 0 together with the local buffers.
        NalSink trackOutput = (NalSink) sink.tertiary;
        trackOutput.reset(0);
        // nalState is still null before onBind, so the tracker flags are cleared only when it
        // exists.
        PendingSampleTracker state = nalState;
        if (state != null) {
            state.pendingFlagA = false;
            state.pendingFlagB = false;
            state.pendingFlagC = false;
            state.pendingFlagD = false;
            state.pendingFlagE = false;
        }
    }

    public final void finishFrame(int position, int limit, long totalBytes, long timeUs) {
        PendingSampleTracker state = nalState;
        boolean formatReady = this.formatReady;
        // When both pendingFlagE and pendingFlagB are set, only the key-frame flag is carried over
        // and pendingFlagE is cleared. Otherwise, if pendingFlagC or pendingFlagB is set, a new
        // sample begins here.
        if (state.pendingFlagE && state.pendingFlagB) {
            state.pendingDirectFlag = state.pendingKeyFrame;
            state.pendingFlagE = false;
        } else if (state.pendingFlagC || state.pendingFlagB) {
            if (formatReady && state.pendingFlagD) {
                // The flush size is position plus the bytes between the sample's stored byte
                // position and totalBytes; for example, position 10, totalBytes 1000 and
                // pendingEndTimeUs 990 give 20.
                state.flushPendingSample(position + (int) (totalBytes - state.pendingEndTimeUs));
            }
            // The new sample takes the byte position, timestamp and key-frame flag that
            // startNalUnit recorded.
            state.pendingStartTimeUs = state.pendingEndTimeUs;
            state.pendingTimeUs = state.lastTimestampUs;
            state.pendingDirectFlag = state.pendingKeyFrame;
            // pendingFlagD marks an open sample that a later call must flush.
            state.pendingFlagD = true;
        }

        // build the output format once all three parameter buffers are complete
        if (!formatReady) {
            NalBuffer vps = vpsBuffer;
            vps.finishUnit(limit);
            NalBuffer sps = spsBuffer;
            sps.finishUnit(limit);
            NalBuffer pps = ppsBuffer;
            pps.finishUnit(limit);

            // The format is built only when all three parameter sets are complete; until then,
            // each finishFrame call tries again.
            if (vps.complete && sps.complete && pps.complete) {
                String trackId = this.trackId;

                int vpsLen = vps.length;
                int spsLen = sps.length;
                int ppsLen = pps.length;
                // The initialization data is VPS, SPS and PPS concatenated in that order; lengths
                // 20, 40 and 10 give a 70-byte array with the SPS at offset 20 and the PPS at
                // offset 60.
                byte[] config = new byte[vpsLen + spsLen + ppsLen];
                System.arraycopy((byte[]) vps.data, 0, config, 0, vpsLen);
                System.arraycopy((byte[]) sps.data, 0, config, vps.length, sps.length);
                System.arraycopy((byte[]) pps.data, 0, config, vps.length + sps.length, pps.length);

                // SPS parsing starts at offset 3 of the SPS buffer.
                SpsInfo sps2 = BitInterleaver.parseSps((byte[]) sps.data, 3, sps.length, null);

                String codec = null;
                ProfileTierLevel profile = sps2.profile;
                // Without a parsed profile, the codecs string stays null.
                if (profile != null) {
                    codec = CodecStrings.buildHevc(
                            profile.profileIdc,
                            profile.profileCompat,
                            profile.constraintFlags,
                            profile.levelIdc,
                            profile.tierFlag,
                            profile.chromaFormat);
                }

                FormatBuilder format = new FormatBuilder();
                format.containerType = trackId;
                format.sampleMime = MimeTypeUtil.normalize("video/mp2t");
                format.containerMime = MimeTypeUtil.normalize("video/hevc");
                format.codecs = codec;
                format.maxWidth = sps2.width;
                format.maxHeight = sps2.height;
                format.pixelAspectDen = sps2.pixelAspectDen;
                format.bitDepth = sps2.bitDepth;
                format.colorInfo = new MediaSource2(
                        sps2.chromaFormat,
                        sps2.bitDepthLuma,
                        sps2.bitDepthChroma,
                        null,
                        sps2.cropX + 8,
                        sps2.cropY + 8);
                format.pixelAspect = sps2.pixelAspect;
                format.pixelAspectNum = sps2.pixelAspectNum;
                format.encoderDelay = sps2.delay + 1;
                format.initData = Collections.singletonList(config);

                Message2 built = new Message2(format);
                SampleSink out = output;
                out.setFormat(built);

                NalSink nalSink = (NalSink) sink.tertiary;
                int trackIndex = built.trackIndex;
                // The built format must carry a real track index; -1 raises
                // IllegalArgumentException before the caption sink is configured.
                Preconditions.checkArgument(trackIndex != -1);
                nalSink.setTrackIndex(trackIndex);

                // From here on, appendToBuffers and startNalUnit stop feeding the parameter-set
                // buffers.
                this.formatReady = true;
            }
        }

        // emit prefix sei
        NalBuffer prefixBuf = seiPrefixBuffer;
        // A true result from finishUnit causes the prefix SEI payload to be written.
        boolean emitPrefix = prefixBuf.finishUnit(limit);
        if (emitPrefix) {
            // The reader spans the length returned by unescapedLength rather than the raw buffer
            // length.
            int len = BitInterleaver.unescapedLength(prefixBuf.length, (byte[]) prefixBuf.data);
            BitReader reader = scratch;
            reader.reset(len, (byte[]) prefixBuf.data);
            // After skipping 5 on the reader, the rest goes to the caption sink stamped with the
            // current timeUs.
            reader.skip(5);
            NalSink nalSink = (NalSink) sink.tertiary;
            nalSink.writeNal(timeUs, reader);
        }

        // emit suffix sei
        NalBuffer suffixBuf = seiSuffixBuffer;
        boolean emitSuffix = suffixBuf.finishUnit(limit);
        if (emitSuffix) {
            // The suffix SEI path uses the same scratch reader, so the prefix payload must be
            // written before reset reuses it.
            int len = BitInterleaver.unescapedLength(suffixBuf.length, (byte[]) suffixBuf.data);
            BitReader reader = scratch;
            reader.reset(len, (byte[]) suffixBuf.data);
            reader.skip(5);
            NalSink nalSink = (NalSink) sink.tertiary;
            nalSink.writeNal(timeUs, reader);
        }
    }

    public final void appendToBuffers(byte[] data, int offset, int limit) {
        PendingSampleTracker state = nalState;
        // While pendingFlagA is set, the code waits for the byte two positions into the unit, and
        // pendingSize counts the unit bytes already seen.
        if (state.pendingFlagA) {
            int needed = 2 - state.pendingSize;
            int available = offset + needed;
            if (available < limit) {
                // The top bit of that byte sets pendingFlagB. For example, with pendingSize 1 and
                // offset 100 the byte at 101 is tested, and a value of 0x80 there sets the flag.
                boolean keyFrame = (data[available] & 0x80) != 0;
                state.pendingFlagB = keyFrame;
                state.pendingFlagA = false;
            } else {
                // If that byte is not in this chunk, the chunk length is added so the next chunk
                // looks that much closer.
                state.pendingSize += limit - offset;
            }
        }

        // Parameter-set buffers take data only until the format exists, while both SEI buffers
        // always receive it.
        if (!formatReady) {
            vpsBuffer.append(data, offset, limit);
            spsBuffer.append(data, offset, limit);
            ppsBuffer.append(data, offset, limit);
        }

        seiPrefixBuffer.append(data, offset, limit);
        seiSuffixBuffer.append(data, offset, limit);
    }

    @Override
    public final void onRequest(BitReader buffer) {
        // Fails with NullPointerException if onBind has not set the output yet.
        output.getClass();
        String str = IoUtils.TAG;
        while (buffer.remaining() > 0) {
            int offset = buffer.position;
            int limit = buffer.limit;
            byte[] data = buffer.data;
            // The whole packet length is added before scanning, so unit positions below are found
            // by counting back from the packet end.
            totalBytes += (long) buffer.remaining();
            SampleSink out2 = output;
            // The entire packet is handed to the output before any start-code search.
            out2.sendMetadata(buffer.remaining(), buffer);
            while (offset < limit) {
                // findStartCode returns limit when the rest of the packet has no start code; the
                // remaining bytes then belong to the current unit.
                int found = BitInterleaver.findStartCode(data, offset, limit, nalPrefix);
                if (found == limit) {
                    appendToBuffers(data, offset, limit);
                    // This return leaves onRequest completely, not just the inner loop.
                    return;
                }
                int prefixAt = found + 3;
                // The unit type is bits 1 to 6 of the byte after the 00 00 01 start code; a byte
                // of 0x40 gives (0x40 & 0x7E) >> 1 = 32.
                int flags = (data[prefixAt] & 0x7E);
                int unitType = flags >> 1;
                boolean isZeroPrefix = false;
                int lengthDelta = unitType;
                if (found > 0) {
                    int leftByte = found + -1;
                    // A zero byte just before the three-byte code makes a four-byte start code, so
                    // the unit begins one byte earlier.
                    if (data[leftByte] == 0) {
                        isZeroPrefix = true;
                    }
                }
                int unitStart = isZeroPrefix ? found - 1 : found;
                prefixAt = isZeroPrefix ? 4 : 3;
                // Bytes between the current offset and the start code still belong to the unit
                // that is ending.
                int gap = unitStart - offset;
                if (gap > 0) {
                    appendToBuffers(data, offset, unitStart);
                }
                int finishedBase = prefixAt;
                // finishedLen counts from the new unit's start to the packet end, so totalBytes
                // 5000 with 188 bytes left puts the unit at byte 4812.
                int finishedLen = limit - unitStart;
                long posInTime = totalBytes;
                long posInTime2 = posInTime - (long) finishedLen;
                // A negative gap, meaning the unit starts before the scan offset, is passed to
                // finishFrame as a positive limit; otherwise 0 is passed.
                finishFrame(finishedLen, gap < 0 ? -gap : 0, posInTime2, timeUs);
                long micros = timeUs;
                startNalUnit(finishedLen, lengthDelta, posInTime2, micros);
                // Scanning resumes at found + 3 in both cases: unitStart plus 3, or unitStart (one
                // byte earlier) plus 4.
                offset = unitStart + finishedBase;
            }
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        output.getClass();
        String str = IoUtils.TAG;
        // Only true has an effect: it resets the caption sink, finishes the current unit at
        // totalBytes and starts a unit of type 48. Because 48 is 32 or above and not 40, an open
        // sample is flushed unless pendingFlagE is set, and type 48 matches no buffer's type.
        if (enabled) {
            NalSink nalSink = (NalSink) sink.tertiary;
            nalSink.reset(0);
            long ts = totalBytes;
            long time = timeUs;
            finishFrame(0, 0, ts, time);
            startNalUnit(0, 48, totalBytes, timeUs);
        }
    }

    @Override
    public final void onProgress(int progress, long timeUs) {
        // This timestamp applies to every unit started until the next call.
        this.timeUs = timeUs;
    }

    @Override
    public final void onBind(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator2) {
        SampleSink track;
        // The generated id's string becomes trackId, and its integer selects the output track of
        // type 2.
        idGenerator2.generateNewId2();
        idGenerator2.ensureGenerated();
        trackId = idGenerator2.idString;
        idGenerator2.ensureGenerated();
        int id = idGenerator2.currentId;
        track = extractorOutput.track(id, 2);
        output = track;
        nalState = new PendingSampleTracker(track);
        // Caption tracks are created from the same id generator.
        sink.createCaptionTracks(extractorOutput, idGenerator2);
    }

    public final void startNalUnit(int limit, int nalType, long totalBytes, long timeUs) {
        PendingSampleTracker state = nalState;
        boolean formatReady = this.formatReady;
        // Each unit start clears pendingFlagB and pendingFlagC and records the timestamp, the byte
        // position and a zero pendingSize for appendToBuffers.
        state.pendingFlagB = false;
        state.pendingFlagC = false;
        state.lastTimestampUs = timeUs;
        state.pendingSize = 0;
        state.pendingEndTimeUs = totalBytes;

        // Types 32 and above, except 40, close an open sample first unless pendingFlagE is set;
        // the sample is written only once the format exists.
        if (nalType >= 32 && nalType != 40) {
            if (state.pendingFlagD && !state.pendingFlagE) {
                if (formatReady) {
                    state.flushPendingSample(limit);
                }
                state.pendingFlagD = false;
            }
            // Types 32 to 35 and 39 set pendingFlagE, and only the first unit of such a run sets
            // pendingFlagC.
            if ((nalType >= 32 && nalType <= 35) || nalType == 39) {
                state.pendingFlagC = !state.pendingFlagE;
                state.pendingFlagE = true;
            }
        }

        // key frame detection
        boolean isKey = (nalType >= 16 && nalType <= 21);
        state.pendingKeyFrame = isKey;
        state.pendingFlagA = isKey || nalType <= 9;

        if (!this.formatReady) {
            vpsBuffer.startUnit(nalType);
            spsBuffer.startUnit(nalType);
            ppsBuffer.startUnit(nalType);
        }

        seiPrefixBuffer.startUnit(nalType);
        seiSuffixBuffer.startUnit(nalType);
    }
}
