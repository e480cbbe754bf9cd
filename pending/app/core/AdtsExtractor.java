/*
 * Extracts audio from an ADTS stream by passing it to an AAC stream reader, which registers its
 * track with the output during init. The constructor sizes a packet buffer and an ID3 header
 * buffer, with a bit reader sharing the header buffer's array. init must run before reading so the
 * output is set and tracks are closed; seek resets reader state and records the new start time.
 */
package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.List;
import java.nio.ByteBuffer;

public final class AdtsExtractor implements Extractor {
    private static final int ID3_TAG_ID = 4801587;

    private static final int ID3_TAG_SIZE_OFFSET = 3;

    private static final int ID3_TAG_HEADER_SIZE = 10;

    private static final int MAX_PACKET_SIZE = 2048;

    private static final int MIN_FRAMES_FOR_DETECTION = 4;

    private static final int MIN_SYNC_SAMPLE_SIZE = 188;

    private static final int AAC_SYNC_BYTE_AND_VERSION_MASK = 65526;

    private static final int AAC_SYNC_BYTE_AND_VERSION = 65520;

    public final AudioStreamReader aacReader;

    public final ParsableBuffer dataBuffer;

    public ExtractorOutput output;

    public long firstFrameOffset;

    public final ParsableBuffer id3Buffer;

    public final BitReader bitReader;

    public boolean outputFormatSent;

    public boolean trackStarted;

    public long startPositionUs;

    public AdtsExtractor(int flags)
    {
        aacReader = new AudioStreamReader(0, null, "audio/mp4a-latm", true);
        dataBuffer = new ParsableBuffer(MAX_PACKET_SIZE);
        // Starts at -1, a value no real byte offset can take.
        firstFrameOffset = -1L;
        id3Buffer = new ParsableBuffer(ID3_TAG_HEADER_SIZE);
        // Built over id3Buffer's own array, so bytes placed in id3Buffer are what the bit reader
        // reads.
        bitReader = new BitReader(id3Buffer.data.length, id3Buffer.data);
    }

    @Override
    public final Extractor getUnderlyingImplementation()
    {
        return this;
    }

    @Override
    public final void init(ExtractorOutput extractorOutput)
    {
        output = extractorOutput;
        TrackIdSequence trackIdGenerator = new TrackIdSequence(0, 1);
        aacReader.createTracks(extractorOutput, trackIdGenerator);
        // Called right after the reader creates its tracks, declaring that no more tracks follow.
        extractorOutput.endTracks();
    }

    @Override
    public final void seek(long j, long j2)
    {
        // Only the second argument, a time, is kept; the first is unused here.
        trackStarted = false;
        aacReader.seek();
        startPositionUs = j2;
    }

    @Override
    public final boolean sniff(PeekingInput extractorInput)
    {
        ByteBuffer scratchPlaceholder = null;
        return sniffInternal(extractorInput);
    }
}
