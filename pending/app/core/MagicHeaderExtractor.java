/*
 * Extractor that recognizes a stream by comparing one int read from its first headerSize bytes
 * with magic. It then passes the remaining input through as one sample on a single track. init
 * must run first: it opens the track, declares its mime type, ends track setup, registers an
 * unseekable map and sets state 1. Each read then copies up to 1024 bytes and adds them to
 * bytesRead. At end of input it emits one sample covering every byte counted and moves to state 2.
 * seek can return it to state 1.
 */
package app.core;

import java.util.List;
import com.google.common.base.Preconditions;

public final class MagicHeaderExtractor implements Extractor {
    public final int headerSize;
    public final int magic;
    public final String mimeType;
    public int bytesRead;
    /**
     * Only 1 (reading) and 2 (finished) are valid in read; any other value, including the 0 held
     * before init, makes read throw IllegalStateException.
     */
    public int state;
    public ExtractorOutput output;
    public SampleSink trackOutput;

    public MagicHeaderExtractor(int i, int i2, String str) {
        this.magic = i;
        this.headerSize = i2;
        this.mimeType = str;
    }

    @Override
    public final Extractor asExtractor() {
        return this;
    }

    @Override
    public final List getFormats() {
        ImmutableArray emptyIterator = ImmutableList.EMPTY_ITR;
        return ImmutableList.INSTANCE;
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        this.output = extractorOutput;
        SampleSink trackOutput1 = extractorOutput.track(1024, 4);
        this.trackOutput = trackOutput1;
        FormatBuilder formatBuilder = new FormatBuilder();
        String str = this.mimeType;
        formatBuilder.sampleMime = MimeTypes.normalize(str);
        formatBuilder.containerMime = MimeTypes.normalize(str);
        HttpClient.applyFormat(formatBuilder, trackOutput1);
        this.output.endTracks();
        this.output.seekMap(new UnseekableMap());
        this.state = 1;
    }

    @Override
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) {
        SampleSink trackOutput;
        int sampleSize;
        int i2 = this.state;
        if (i2 != 1) {
            if (i2 == 2) {
                return -1;
            }
            throw new IllegalStateException();
        }
        trackOutput = this.trackOutput;
        trackOutput.getClass();
        // Copies at most 1024 bytes into the track per call; a result of -1 signals that the input
        // is exhausted.
        sampleSize = trackOutput.writeSample(extractorInput, 1024, true);

        if (sampleSize == -1) {
            this.state = 2;
            // Emits a single sample at time 0 whose size is the total counted since the last
            // reset, so the whole input becomes one sample.
            this.trackOutput.sampleMetadata(0L, 1, this.bytesRead, 0, null);
            this.bytesRead = 0;
            return 0;
        }
        // Returning 0 tells the caller to call read again; only state 2 returns -1.
        this.bytesRead += sampleSize;
        return 0;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void seek(long j, long j2) {
        // A first argument of 0 always restarts. A nonzero first argument restarts only while
        // still in state 1, so once finished (state 2), a call such as seek(5, x) leaves the
        // extractor finished.
        if (j != 0 && this.state != 1) {
            return;
        }
        this.state = 1;
        this.bytesRead = 0;
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) {
        int headerSize = this.headerSize;
        int magic = this.magic;
        // Throws if either constructor value is -1, so sniff cannot be used with those
        // placeholders.
        Preconditions.checkState(magic != -1 && headerSize != -1);
        ParsableBytes parsableBytes = new ParsableBytes(headerSize);
        byte[] data = parsableBytes.data;
        ((BufferedExtractorInput) extractorInput).readFullyOptional(data, 0, headerSize, false);
        // Returns true only when the int read from the header bytes equals magic.
        return parsableBytes.readInt() == magic;
    }

}
