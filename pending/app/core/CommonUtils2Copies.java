package app.core;

import com.google.common.base.Preconditions;

import java.util.ArrayList;

/**
 * Library code the app's copy had merged into CommonUtils2's statics, kept here unchanged and not built: Media3
 * transformer's composition edits (a sequence's groups rebuilt with other track types, one item cut to a segment) and
 * Media3's FLAC frame header check with its block-size table. Nothing in the app calls them; the app uses the real
 * libraries.
 */
final class CommonUtils2Copies {

    /**
     * Every group is rebuilt with trackTypes. Only the first track of each group gets its timing
     * rebuilt; other tracks are copied through their builders unchanged. The shifted start must
     * not be negative.
     */
    public static Source withRemappedGroups(Source source, SingletonImmutableList trackTypes) {
        Source copy = source.copy();
        ImmutableList immutableList = (ImmutableList) source.items;
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < immutableList.size(); i++) {
            ImmutableList emptyList = ((TrackTypeConstants) immutableList.get(i)).tracks;
            ArrayList arrayList2 = new ArrayList();
            for (int index = 0; index < emptyList.size(); index++) {
                MediaFormat3 mediaFormat3 = (MediaFormat3) emptyList.get(index);
                SampleBuilder builder = mediaFormat3.toBuilder();
                MediaItem mediaItem = mediaFormat3.format;
                if (index == 0) {
                    ManifestSource timingBuilder = mediaItem.timing.toBuilder();
                    long startTime = mediaItem.timing.startTime;
                    long shiftedStart = MediaUtil.toMillis(MediaUtil.toMicros(0L) + startTime);
                    Preconditions.checkArgument(shiftedStart >= 0L);
                    timingBuilder.startTime = shiftedStart;
                    MediaTiming mediaTiming = new MediaTiming(timingBuilder);
                    FormatBuilder formatBuilder = mediaItem.toBuilder();
                    formatBuilder.timing = mediaTiming.toBuilder();
                    builder.format = formatBuilder.build();
                }
                arrayList2.add(new MediaFormat3(builder));
            }
            DataHolder dataHolder = new DataHolder(trackTypes);
            ((SourceMetadata) dataHolder.second).addAll(arrayList2);
            arrayList.add(new TrackTypeConstants(dataHolder));
        }
        copy.replace(arrayList);
        return copy.build();
    }

    /**
     * Keeps only the first track of the first group and returns a source with that single track.
     * startTime must be at least 0 and duration above 0. clearEffects keeps the mapping source but
     * empties its list.
     */
    public static Source withSegmentOverride(Source source, long startTime, long endTime, long duration, boolean hasVideo, boolean clearEffects) {
        MediaFormat3 mediaFormat3 = (MediaFormat3) ((TrackTypeConstants) ((ImmutableList) source.items).get(0)).tracks.get(0);
        ManifestSource timingBuilder = new ManifestSource();
        Preconditions.checkArgument(startTime >= 0L);
        timingBuilder.startTime = startTime;
        timingBuilder.setEnd(endTime);
        timingBuilder.hasVideo = hasVideo;
        MediaTiming mediaTiming = new MediaTiming(timingBuilder);
        MediaItem mediaItem = mediaFormat3.format;
        Mapping mapping = mediaFormat3.mapping;
        FormatBuilder oldSegmentsConfig = mediaItem.toBuilder();
        oldSegmentsConfig.timing = mediaTiming.toBuilder();
        MediaItem build = oldSegmentsConfig.build();
        if (clearEffects) {
            mapping = new Mapping(mapping.source, ImmutableList.INSTANCE);
        }
        SampleBuilder sampleBuilder = mediaFormat3.toBuilder();
        sampleBuilder.format = build;
        Preconditions.checkArgument(duration > 0L);
        sampleBuilder.duration = duration;
        sampleBuilder.mapping = mapping;
        MediaFormat3 updatedFormat = new MediaFormat3(sampleBuilder);
        Source copy = source.copy();
        DataHolder dataHolder = new DataHolder(new MediaFormat3[]{updatedFormat});
        copy.replace(ImmutableList.of(new TrackTypeConstants(dataHolder)));
        return copy.build();
    }

    /**
     * Checks that the bytes at the buffer position form a valid FLAC frame header for the stream
     * in frameInfo, and returns false on any mismatch instead of throwing. The reads must stay in
     * this order, because the optional block-size and sample-rate bytes and the CRC come after the
     * coded number in the header.
     */
    public static boolean readFlacFrameHeader(ByteBuffer2 byteBuffer, FrameInfo frameInfo, int frameStartMarker, PositionHolder positionHolder) {
        int frameStart = byteBuffer.position;
        long headerBits = ((long) byteBuffer.readUnsignedShort() << 16) | byteBuffer.readUnsignedShort();
        long marker = headerBits >>> 16;
        if (marker != ((long) frameStartMarker)) {
            return false;
        }
        // Bit 0 of the marker is the blocking-strategy flag. When set, the coded number below is a
        // sample number; when clear, it is a frame number.
        boolean variableBlockSize = 1 == (marker & 1);
        int blockSizeKey = (int) ((headerBits >> 12) & 15);
        int sampleRateKey = (int) ((headerBits >> 8) & 15);
        int channelAssignment = (int) ((headerBits >> 4) & 15);
        int bitsPerSampleKey = (int) ((headerBits >> 1) & 7);
        boolean reservedBit = 1 == (headerBits & 1);
        // Channel keys 0–7 give the channel count minus one. Keys 8–10 are stereo modes and need
        // exactly two channels, and 11–15 are rejected. A bits-per-sample key of 0 defers to the
        // stream info, and the reserved bit must be clear.
        if (!(channelAssignment <= 7 ? channelAssignment == frameInfo.channels - 1 : channelAssignment <= 10 && frameInfo.channels == 2) || ((bitsPerSampleKey != 0 && bitsPerSampleKey != frameInfo.bitsPerSample) || reservedBit)) {
            return false;
        }
        long sampleNumber;
        try {
            // This is a UTF-8-style variable-length number; a malformed encoding makes the frame
            // invalid rather than failing the read.
            sampleNumber = byteBuffer.readUtf8Number();
        } catch (NumberFormatException unused) {
            return false;
        }
        if (!variableBlockSize) {
            // With a fixed block size, the frame number times maxBlockSize gives the first sample,
            // e.g. frame 10 with 4096-sample blocks starts at sample 40960.
            sampleNumber *= (long) frameInfo.maxBlockSize;
        }
        long totalSamples = frameInfo.maxFrameSize;
        // A zero maxFrameSize turns off this bound and the short-block check below.
        if (totalSamples != 0 && sampleNumber > totalSamples) {
            return false;
        }
        // This is written before the remaining checks, so it can hold a value even when the frame
        // is later rejected.
        positionHolder.value = sampleNumber;
        // This must run after the coded number, because keys 6 and 7 read their extra bytes from
        // this point.
        int frameBlockSize = getFrameBlockSize(blockSizeKey, byteBuffer);
        long remainingLimit = frameInfo.maxFrameSize;
        // Only the last frame of a stream may be shorter than the minimum block size.
        if (frameBlockSize == -1 || (remainingLimit != 0 && sampleNumber + ((long) frameBlockSize) < remainingLimit && frameBlockSize < frameInfo.minBlockSize)) {
            return false;
        }
        if (frameBlockSize > frameInfo.maxBlockSize) {
            return false;
        }
        int sampleRateHz = frameInfo.sampleRateHz;
        // Key 0 takes the rate from the stream info, and keys 1–11 must equal the stored code. Key
        // 12 reads kHz in one byte, 13 reads Hz in two bytes and 14 reads tens of Hz in two bytes
        // (4410 means 44100 Hz); key 15 is invalid.
        if (sampleRateKey != 0) {
            if (sampleRateKey <= 11) {
                if (sampleRateKey != frameInfo.sampleRateCode) {
                    return false;
                }
            } else if (sampleRateKey == 12) {
                if (byteBuffer.readUnsignedByte() * 1000 != sampleRateHz) {
                    return false;
                }
            } else if (sampleRateKey > 14) {
                return false;
            } else {
                int readUnsignedShort = byteBuffer.readUnsignedShort();
                if (sampleRateKey == 14) {
                    readUnsignedShort *= 10;
                }
                if (readUnsignedShort != sampleRateHz) {
                    return false;
                }
            }
        }
        // The CRC byte comes last in the header and covers every header byte before it, starting
        // at frameStart.
        int expectedCrc = byteBuffer.readUnsignedByte();
        int crcEnd = byteBuffer.position - 1;
        int crc = 0;
        for (int index = frameStart; index < crcEnd; index++) {
            crc = MediaUtil.crcTable[crc ^ (byteBuffer.data[index] & 0xff)];
        }
        if (expectedCrc != crc) {
            return false;
        }
        // A header that ends exactly at the buffer end is accepted without looking at the
        // subframe.
        if (byteBuffer.remaining() == 0) {
            return true;
        }
        int subframeHeader = byteBuffer.readUnsignedByteNoMark();
        // The first bit of a subframe header must be zero.
        if ((subframeHeader & 128) != 0) {
            return false;
        }
        int subframeType = (subframeHeader & 0x7e) >> 1;
        // Types 2–7 and 13–31 are reserved; types 0, 1, 8–12 and 32–63 are accepted.
        if (subframeType >= 2 && subframeType <= 7 || subframeType >= 13 && subframeType <= 31) {
            CommonUtils3.logInfo("FlacFrameReader", "Ignoring frame where first subframe has a reserved type: " + subframeType);
            return false;
        }
        return true;
    }

    /**
     * Maps the 4-bit block-size key to samples per block. Key 1 is 192, keys 2–5 give 576, 1152,
     * 2304 and 4608, and keys 8–15 give 256 up to 32768. Keys 6 and 7 read an 8- or 16-bit value
     * stored minus one. Key 0 yields -1, which the caller treats as invalid.
     */
    public static int getFrameBlockSize(int blockSizeKey, ByteBuffer2 byteBuffer) {
        switch (blockSizeKey) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << blockSizeKey - 2;
            case 6:
                return byteBuffer.readUnsignedByte() + 1;
            case 7:
                return byteBuffer.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << blockSizeKey - 8;
            default:
                return -1;
        }
    }
}
