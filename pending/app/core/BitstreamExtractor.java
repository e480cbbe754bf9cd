/*
 * Detects which of three packet formats a page-based stream carries, then drives a
 * SeekableTrackReader through a state machine that parses header packets, installs a seek map and
 * writes payload samples to one track. sniffHeader peeks at the first page and picks the reader.
 * Each read call first creates the track once, then reads header pages (state 0), skips bytes
 * (state 1), follows a pending seek or reads a data page (state 2), or reports the end (state 3).
 * seek clears the shared OggPageReader and then either rewinds the reader or asks its seek map for
 * a target. init must run before read, because read dereferences output first.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import kotlin.collections.EmptyList;

public final class BitstreamExtractor implements Extractor {
    /**
     * Set by init; read throws a NullPointerException while this is still null.
     */
    public ExtractorOutput output;
    /**
     * Set only by sniffHeader when a header matches; read refuses to continue while it stays null.
     */
    public SeekableTrackReader reader;
    /**
     * Ensures track 0 is registered and the reader is wired to the output only on the first read,
     * even across seeks.
     */
    public boolean started;

    @Override
    public final void release() {
    }

    @Override
    public final Extractor getUnderlyingImplementation() {
        return this;
    }

    @Override
    public final void seek(long position, long timeUs) {
        SeekableTrackReader trackReader = this.reader;
        if (trackReader != null) {
            OggPageReader oggPageReader = trackReader.scratch;
            PageHeader pageHeader = oggPageReader.pageHeader;
            // The page reader is cleared first, so a partly read page from the old position is
            // never joined to data from the new one.
            pageHeader.flags = 0;
            pageHeader.granule = 0L;
            pageHeader.segmentCount = 0;
            pageHeader.headerSize = 0;
            pageHeader.bodySize = 0;
            oggPageReader.payload.reset(0);
            oggPageReader.currentPage = -1;
            oggPageReader.pendingPacket = false;
            // Position 0 is a rewind; reset gets true only while the seek map has not yet been
            // published.
            if (position == 0) {
                trackReader.reset(!trackReader.endOfInput);
                return;
            }
            // In state 0 no seek map exists yet, so only the page reset above applies.
            if (trackReader.state != 0) {
                // Scales microseconds by sampleCount per second: with sampleCount 48000 and timeUs
                // 2,000,000 the target is 96000.
                long targetPosition = (trackReader.sampleCount * timeUs) / 1000000;
                trackReader.lastSeekPosition = targetPosition;
                SeekableSource seekableSource = trackReader.seekMap;
                String deviceInfo = MediaUtil.DEVICE_INFO;
                seekableSource.seek(targetPosition);
                // State 2 makes the next read ask the seek map where to continue.
                trackReader.state = 2;
            }
        }
    }

    @Override
    public final boolean sniff(PeekingInput peekingInput) throws EOFException {
        // Only ParserException becomes false; an EOFException from peeking still reaches the
        // caller.
        try {
            return sniffHeader(peekingInput);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    public final List getSniffFailureDetails() {
        ImmutableArray mediaFormat = ImmutableList.EMPTY;
        return EmptyList.INSTANCE;
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        this.output = extractorOutput;
    }

    @Override
    public final int read(PeekingInput peekingInput, PositionHolder positionHolder) throws IOException {
        this.output.getClass();
        // Sniffs lazily when read comes without a prior successful sniff; resetPeek makes the
        // peeked header bytes readable again from the start.
        if (this.reader == null) {
            if (!sniffHeader(peekingInput)) {
                throw ParserException.createForMalformedContainer("Failed to determine bitstream type", null);
            }
            peekingInput.resetPeek();
        }
        if (!this.started) {
            // Track 0 of type 1 is registered and the track list is closed before any sample is
            // written.
            SampleSink track = this.output.track(0, 1);
            this.output.endTracks();
            SeekableTrackReader trackReader = this.reader;
            trackReader.dataSource = this.output;
            trackReader.output = track;
            trackReader.reset(true);
            this.started = true;
        }
        SeekableTrackReader trackReader = this.reader;
        OggPageReader oggPageReader = trackReader.scratch;
        trackReader.output.getClass();
        String deviceInfo = MediaUtil.DEVICE_INFO;
        // Return values: 0 means call again, 1 means resume at the byte offset stored in
        // positionHolder, and -1 means end of input.
        int state = trackReader.state;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        throw new IllegalStateException();
                    }
                    // State 3 is terminal and returns -1 until something changes the state.
                    return -1;
                }
                // A non-negative result is a byte offset; returning 1 asks the caller to move the
                // input there and call read again.
                long readFrom = trackReader.seekMap.readFrom(peekingInput);
                if (readFrom >= 0) {
                    positionHolder.position = readFrom;
                    return 1;
                }
                // Values below -1 carry a position encoded as -(readFrom + 2), so -5 sets 3; -1
                // means there is nothing to apply.
                if (readFrom < -1) {
                    trackReader.setTimeUs(-(readFrom + 2));
                }
                // Happens once per reader: the seek map's source is published to the output and
                // its length becomes the track duration.
                if (!trackReader.endOfInput) {
                    ChunkSource2 source = trackReader.seekMap.getSource();
                    source.getClass();
                    trackReader.dataSource.seekMap(source);
                    trackReader.output.setDuration(source.getLength());
                    trackReader.endOfInput = true;
                }
                // A positive segmentStartUs left by header parsing means the page already in the
                // buffer is used instead of reading a new one; if no page can be read, the stream
                // ends.
                if (trackReader.segmentStartUs <= 0 && !oggPageReader.readPage(peekingInput)) {
                    trackReader.state = 3;
                    return -1;
                }
                // Cleared so that only the first data pass reuses the page left by header parsing.
                trackReader.segmentStartUs = 0L;
                ByteBuffer2 payload = oggPageReader.payload;
                // A negative readStart writes no sample, but it is still added to the counter
                // below.
                long readStart = trackReader.readStart(payload);
                if (readStart >= 0) {
                    long currentTime = trackReader.timeUs;
                    // After a seek, packets ending before lastSeekPosition are dropped; resetting
                    // it to -1 lets every later packet through.
                    if (currentTime + readStart >= trackReader.lastSeekPosition) {
                        // For example, a counter of 96000 with sampleCount 48000 gives 2,000,000
                        // µs.
                        long sampleTimeUs = (currentTime * 1000000) / trackReader.sampleCount;
                        trackReader.output.sampleData(payload.limit, payload);
                        trackReader.output.sampleMetadata(sampleTimeUs, 1, payload.limit, 0, null);
                        trackReader.lastSeekPosition = -1L;
                    }
                }
                // The counter advances for every packet, whether or not its sample was written.
                trackReader.timeUs += readStart;
                return 0;
            }
            // State 1 skips pendingBytes bytes and then moves to data reading.
            peekingInput.skipFully((int) trackReader.pendingBytes);
            trackReader.state = 2;
            return 0;
        }
        ByteBuffer2 pageData;
        // Pages are fed to readSample until it reports that the headers are complete; running out
        // of pages first ends the stream.
        while (true) {
            boolean readPage = oggPageReader.readPage(peekingInput);
            pageData = oggPageReader.payload;
            if (readPage) {
                long position = peekingInput.getPosition();
                long pendingBytes = trackReader.pendingBytes;
                // Records how far the input has moved past the offset saved after the previous
                // header page.
                trackReader.segmentStartUs = position - pendingBytes;
                if (!trackReader.readSample(pageData, pendingBytes, trackReader.buffer)) {
                    break;
                }
                // After the loop, pendingBytes holds the offset just past the last header page,
                // and JobToken later receives it as the start of data.
                trackReader.pendingBytes = peekingInput.getPosition();
            } else {
                trackReader.state = 3;
                return -1;
            }
        }
        // readSample leaves the format in buffer.first and an optional seeker in buffer.second;
        // sampleCount is taken from this format.
        Format format = (Format) trackReader.buffer.first;
        trackReader.sampleCount = format.G;
        // loaded stops a repeated header pass from sending the format again.
        if (!trackReader.loaded) {
            trackReader.output.setFormat(format);
            trackReader.loaded = true;
        }
        // A seeker produced by header parsing is preferred. An unknown length (-1) gets
        // DummyDrmSupport(24). Otherwise JobToken is built from the data start, the total length,
        // the size of the last page read, its granule and whether flag bit 4 is set.
        OggSeekerCopy engagementTracker = (OggSeekerCopy) trackReader.buffer.second;
        if (engagementTracker != null) {
            trackReader.seekMap = engagementTracker;
        } else if (peekingInput.getLength() == -1) {
            trackReader.seekMap = new DummyDrmSupport(24);
        } else {
            PageHeader pageHeader = oggPageReader.pageHeader;
            trackReader.seekMap = new JobToken(trackReader, trackReader.pendingBytes, peekingInput.getLength(), pageHeader.headerSize + pageHeader.bodySize, pageHeader.granule, (pageHeader.flags & 4) != 0);
        }
        trackReader.state = 2;
        byte[] data = pageData.data;
        // The payload array grows to at least 65025 bytes, or to limit if that is larger, keeping
        // the bytes up to limit; an array of exactly 65025 is left as it is.
        if (data.length == 65025) {
            return 0;
        }
        pageData.setData(pageData.limit, Arrays.copyOf(data, Math.max(65025, pageData.limit)));
        return 0;
    }

    /**
     * Only peeks at the first page and never consumes it; a match sets reader as a side effect, so
     * callers must resetPeek before reading.
     */
    public final boolean sniffHeader(PeekingInput peekingInput) throws EOFException, ParserException {
        PageHeader pageHeader = new PageHeader();
        // Only a page whose flags have bit 2 set is examined.
        if (pageHeader.readHeader(peekingInput, true) && (pageHeader.flags & 2) == 2) {
            // At most 8 body bytes are peeked; a shorter body gives a shorter buffer, and any
            // check needing more bytes fails.
            int min = Math.min(pageHeader.bodySize, 8);
            ByteBuffer2 packet = new ByteBuffer2(min);
            peekingInput.peekReadFully(packet.data, 0, min);
            packet.setPosition(0);
            // The first check needs 5 bytes: a leading byte of 127 followed by a four-byte value
            // equal to the constant.
            if (packet.bytesLeft() >= 5 && packet.readUnsignedByte() == 127 && packet.readUnsignedInt() == 1179402563L) {
                this.reader = new FlacReader();
                return true;
            }
            // Each check starts again at offset 0, because the previous check moved the position.
            packet.setPosition(0);
            boolean matches = false;
            try {
                // A ParserException here counts as no match, so the last check still runs.
                matches = ArrayCopies.verifyHeaderPattern(1, packet, true);
            } catch (ParserException e) {
                // A malformed header counts as no match
            }
            if (matches) {
                this.reader = new MatroskaReader();
            } else {
                packet.setPosition(0);
                // If no check matches, reader stays null and false is returned.
                if (!OggOpusReader.matchesPrefix(packet, OggOpusReader.OPUS_HEAD)) {
                    return false;
                }
                this.reader = new OggOpusReader();
            }
            return true;
        }
        return false;
    }
}
