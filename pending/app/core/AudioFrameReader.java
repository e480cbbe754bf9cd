/*
 * Splits an incoming byte stream of MPEG-style audio frames into samples for one output track,
 * using a state machine kept across onRequest calls: find a sync word, collect a four-byte header,
 * then pass the frame body through. The first parsed header also sets the track format. onBind
 * must create the output first, and onProgress must supply a start time before a frame completes;
 * each committed frame then advances that time by one frame duration. onClose rewinds the state
 * and clears the time.
 */
package app.core;

import com.google.common.base.Preconditions;

public final class AudioFrameReader implements StreamCallback {

    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    /**
     * Holds the four header bytes; byte 0 is preset to 0xFF in the constructor because the sync
     * scan consumes that byte without copying it.
     */
    public final ParseBuffer headerScratch;
    public final MpegAudioHeader header;
    public final String formatId;
    public final int trackFlags;
    public final String trackLanguageTag;

    public String language;
    public SampleSink output;

    public int state;
    /**
     * Counts bytes of the current frame, header included, so during the sample state it continues
     * from 4 up to frameSize.
     */
    public int bytesRead;
    public boolean formatSet;
    /**
     * Kept across chunks so a sync pair split over two onRequest calls is still found.
     */
    public boolean lastByteWasFF;
    public int frameSize;
    /**
     * -9223372036854775807L marks an unset time; a frame cannot be committed until onProgress sets
     * a real one.
     */
    public long timeUs;
    public long frameDurationUs;

    public AudioFrameReader(String formatId, int trackFlags, String trackLanguageTag) {
        headerScratch = new ParseBuffer(4);
        headerScratch.data[0] = -1;
        header = new MpegAudioHeader();
        state = STATE_FINDING_SYNC;
        timeUs = -9223372036854775807L;
        this.formatId = formatId;
        this.trackFlags = trackFlags;
        this.trackLanguageTag = trackLanguageTag;
    }

    @Override
    public final void onBind(OutputFactory extractorOutput, IdGenerator idGenerator) {
        idGenerator.generateNewId();
        idGenerator.ensureGenerated();
        this.language = idGenerator.idString;
        idGenerator.ensureGenerated();
        this.output = extractorOutput.createOutput(idGenerator.currentId, 1);
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }

    @Override
    public final void onProgress(int i, long j) {
        timeUs = j;
    }

    @Override
    public final void onRequest(final ParseBuffer chunk) {
        // Fails with a NullPointerException if onBind has not yet created the output.
        output.getClass();
        while (chunk.bytesLeft() > 0) {
            int i = this.state;
            ParseBuffer byteBufferK = this.headerScratch;
            switch (i) {
                case STATE_FINDING_SYNC: {
                    // Scan for a 0xFF byte followed by a byte with its top three bits set.
                    byte[] bArr = chunk.data;
                    int i3 = chunk.position;
                    int i2 = chunk.limit;
                    int i5 = i3 - 1;
                    while (true) {
                        i5++;
                        if (i5 >= i2) {
                            chunk.setPosition(i2);
                            break;
                        }
                        int i6 = bArr[i5] & 255;
                        boolean z2 = i6 == 255;
                        // A match needs the previous byte to be 0xFF and this byte's top three
                        // bits set, for example 0xFF then 0xE3 or 0xFB.
                        boolean z3 = this.lastByteWasFF && (i6 & 224) == 224;
                        this.lastByteWasFF = z2;
                        if (z3) {
                            chunk.setPosition(i5 + 1);
                            this.lastByteWasFF = false;
                            // Only the second sync byte is stored; with byte 0 preset, two of the
                            // four header bytes are already in place.
                            byteBufferK.data[1] = bArr[i5];
                            this.bytesRead = 2;
                            this.state = STATE_READING_HEADER;
                            break;
                        }
                    }
                    break;
                }
                case STATE_READING_HEADER: {
                    int iMin = Math.min(chunk.bytesLeft(), 4 - this.bytesRead);
                    chunk.readBytes(byteBufferK.data, this.bytesRead, iMin);
                    int i7 = this.bytesRead + iMin;
                    this.bytesRead = i7;
                    if (i7 < 4) {
                        break;
                    } else {
                        byteBufferK.setPosition(0);
                        int iM = byteBufferK.readInt();
                        if (!this.header.parse(iM)) {
                            this.bytesRead = 0;
                            this.state = STATE_READING_HEADER;
                            break;
                        } else {
                            // frameSize comes from the parsed header and covers the whole frame,
                            // since bytesRead stays at 4 when the sample state starts.
                            this.frameSize = this.header.frameSize;
                            // The format is sent once per instance; onClose does not clear
                            // formatSet.
                            if (!this.formatSet) {
                                MpegAudioHeader mpegAudioHeader2 = this.header;
                                // Example: 1152 samples per frame at 44100 Hz gives 1152000000 /
                                // 44100 = 26122 microseconds, rounded down by integer division.
                                this.frameDurationUs = (mpegAudioHeader2.samplesPerFrame * 1000000L) / mpegAudioHeader2.sampleRate;
                                StreamFormatBuilder formatBuilder = new StreamFormatBuilder();
                                formatBuilder.id = this.language;
                                formatBuilder.containerMimeType = MimeTypeUtil.normalize(this.trackLanguageTag);
                                formatBuilder.sampleMimeType = MimeTypeUtil.normalize((String) this.header.mimeType);
                                formatBuilder.maxInputSize = 4096;
                                formatBuilder.channelCount = this.header.channelCount;
                                formatBuilder.sampleRate = this.header.sampleRate;
                                formatBuilder.label = this.formatId;
                                formatBuilder.flags = this.trackFlags;
                                StreamFormat format = new StreamFormat(formatBuilder);
                                this.output.setFormat(format);
                                this.formatSet = true;
                            }
                            byteBufferK.setPosition(0);
                            // Passes the four header bytes to the output ahead of the body, so the
                            // frameSize bytes committed later cover the whole frame.
                            this.output.sendMetadata(4, byteBufferK);
                            this.state = STATE_READING_SAMPLE;
                            break;
                        }
                    }
                }
                case STATE_READING_SAMPLE: {
                    // Example: frameSize 417 and a chunk with 1000 bytes left moves 413 bytes
                    // here, leaving the rest for the next sync search.
                    int iMin2 = Math.min(chunk.bytesLeft(), this.frameSize - this.bytesRead);
                    this.output.sendMetadata(iMin2, chunk);
                    int i8 = this.bytesRead + iMin2;
                    this.bytesRead = i8;
                    if (i8 < this.frameSize) {
                        break;
                    } else {
                        boolean hasTime = this.timeUs != -9223372036854775807L;
                        // Throws IllegalStateException if no time was supplied since construction
                        // or the last onClose.
                        Preconditions.checkState(hasTime);
                        this.output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
                        this.timeUs += this.frameDurationUs;
                        this.bytesRead = 0;
                        this.state = STATE_FINDING_SYNC;
                        break;
                    }
                }
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public final void onClose() {
        this.state = STATE_FINDING_SYNC;
        this.bytesRead = 0;
        this.lastByteWasFF = false;
        this.timeUs = -9223372036854775807L;
    }
}
