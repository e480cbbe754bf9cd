/*
 * Reads Opus-in-Ogg header packets into a track format and turns packet durations into granule
 * counts. readSample checks each packet's start with matchesPrefix. The head prefix builds the
 * first format, the tags prefix merges parsed tags into the existing format's metadata once per
 * reset, and any other packet returns false. headerRead is shared between readSample and
 * reset(true), which clears it.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;

public final class OggOpusReader extends SeekableTrackReader {
    public static final byte[] OPUS_HEAD;
    public static final byte[] OPUS_TAGS;
    public boolean headerRead;

    static {
        OPUS_HEAD = new byte[] { 79, 112, 117, 115, 72, 101, 97, 100 };
        OPUS_TAGS = new byte[] { 79, 112, 117, 115, 84, 97, 103, 115 };
    }

    /**
     * Peeks without consuming: the position is put back after the read, and a buffer with fewer
     * bytes left than the prefix returns false without reading.
     */
    public static boolean matchesPrefix(ByteBuffer2 buffer, byte[] prefix) {
        if (buffer.bytesLeft() < prefix.length) {
            return false;
        }
        int startPosition = buffer.position;
        byte[] data = new byte[prefix.length];
        buffer.readBytes(data, 0, prefix.length);
        buffer.setPosition(startPosition);
        return Arrays.equals(data, prefix);
    }

    @Override
    public final long packetGranuleCount(ByteBuffer2 buffer) {
        byte[] bytes = buffer.data;
        byte tocByte = bytes[0];
        byte configByte;
        if (bytes.length > 1) {
            configByte = bytes[1];
        } else {
            configByte = 0;
        }
        long durationUs = AppUtils2.getPacketDurationUs(tocByte, configByte);
        // Scales the packet duration in microseconds by sampleCount per second; with sampleCount
        // 48000, a 20000 µs packet gives 20000 * 48000 / 1000000 = 960.
        return durationUs * sampleCount / 1000000L;
    }

    @Override
    public final boolean readSample(ByteBuffer2 buffer, long time, ExtractorState state) throws MalformedDataException {
        if (!matchesPrefix(buffer, OPUS_HEAD)) {
            if (!matchesPrefix(buffer, OPUS_TAGS)) {
                // getClass() throws NullPointerException when no format exists yet, so a non-head
                // packet needs an earlier head packet.
                state.format.getClass();
                return false;
            }

            state.format.getClass();
            if (this.headerRead) {
                return true;
            }

            this.headerRead = true;
            // Skips the eight signature bytes so the comment header is read from just after them;
            // a null tag group leaves the format unchanged.
            buffer.skipBytes(8);
            MetadataGroup streamTags = ArrayCopies.parseComments(ListCopies.copyOf((String[]) ArrayCopies.readCommentHeader(buffer, false, false).comments));
            if (streamTags == null) {
                return true;
            }

            FormatBuilder newFormat = state.format.toBuilder();
            newFormat.drmInit = streamTags.appendFrom(state.format.metadata);
            state.format = new TrackFormat(newFormat);
            return true;
        }

        byte[] buf = Arrays.copyOf(buffer.data, buffer.limit);
        int preSkip = buf[9] & 0xff;
        ArrayList initializationData = AppUtils2.buildOpusHeaders(buf);

        // Only the first head packet creates a format, and later ones keep the existing format.
        if (state.format == null) {
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.sampleMime = MimeTypeNames.normalize("audio/ogg");
            formatBuilder.containerMime = MimeTypeNames.normalize("audio/opus");
            formatBuilder.encoderPadding = preSkip;
            // We always use 48kHz decoding sample rate for Opus
            formatBuilder.cropLeft = 48000;
            formatBuilder.initData = initializationData;
            state.format = new TrackFormat(formatBuilder);
        }
        return true;
    }

    @Override
    public final void reset(boolean z) {
        super.reset(z);
        if (z)
            this.headerRead = false;
    }
}
