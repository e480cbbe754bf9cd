/*
 * Holds the shared state of a reader whose subclasses implement readStart and readSample over a
 * ByteCursor, filling the ExtractorState buffer. reset returns these fields to a starting point.
 */
package app.core;

import app.core.mz;
import app.core.r60;

public abstract class SeekableTrackReader {
    public long lastSeekPosition;
    public ExtractorState buffer = new ExtractorState();
    public mz dataSource;
    public long pendingBytes;
    public SeekableSource seekMap;
    public final OggPageReader scratch = new OggPageReader();
    public SampleSink output;
    public long timeUs;
    public int state;
    public int sampleCount;
    public long segmentStartUs;
    public boolean endOfInput;

    public boolean loaded;

    public abstract long readStart(ByteCursor comparableByteArray);

    public abstract boolean readSample(ByteCursor comparableByteArray, long segmentStartUs, ExtractorState buffer) throws r60;

    /**
     * A hard reset replaces the buffer, zeroes pendingBytes and sets state 0; a soft reset keeps
     * both and sets state 1. Either way lastSeekPosition becomes -1 and timeUs 0.
     */
    public void reset(boolean hard) {
        if (hard) {
            this.buffer = new ExtractorState();
            this.pendingBytes = 0L;
            this.state = 0;
        } else {
            this.state = 1;
        }
        this.lastSeekPosition = -1;
        this.timeUs = 0L;
    }

    public void setTimeUs(long timeUs) {
        this.timeUs = timeUs;
    }
}
