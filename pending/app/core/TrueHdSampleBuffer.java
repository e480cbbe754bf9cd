/*
 * Groups TrueHD samples into batches of up to 16 and reports each batch to a sample sink as one
 * metadata entry. sniffHeader must first find the sync pattern; until started is set, queueSample
 * ignores everything. A batch keeps its first sample's time and offset, sums the sample sizes, and
 * keeps the latest lastSize value. flush sends out whatever batch is pending, so callers must call
 * it to emit a partial batch at the end.
 */
package app.core;

import com.google.common.base.Preconditions;

public final class TrueHdSampleBuffer {
    public int accumulatedSize;
    public final byte[] header = new byte[10];
    public int lastSize;
    public int sampleCount;
    public boolean started;
    public long startTime;
    public int startOffset;

    public final void flush(SampleSink trackOutput, CryptoInfoHolder cryptoInfoHolder) {
        if (this.sampleCount > 0) {
            // Reports the whole batch with the start time and offset of its first sample, the
            // summed size and the last sample's lastSize, then clears the count.
            trackOutput.sampleMetadata(this.startTime, this.startOffset, this.accumulatedSize, this.lastSize, cryptoInfoHolder);
            this.sampleCount = 0;
        }
    }

    public final void queueSample(SampleSink trackOutput, long time, int offset, int size, int lastSize, CryptoInfoHolder cryptoInfoHolder) {
        // Throws IllegalStateException when the stored lastSize is larger than the new size plus
        // the new lastSize.
        Preconditions.checkState(this.lastSize <= size + lastSize, "TrueHD chunk samples must be contiguous in the sample queue.");
        if (this.started) {
            int previousCount = this.sampleCount;
            this.sampleCount = previousCount + 1;
            // The first sample of a new batch sets the start point and zeroes the running total.
            if (previousCount == 0) {
                this.startTime = time;
                this.startOffset = offset;
                this.accumulatedSize = 0;
            }
            this.accumulatedSize += size;
            this.lastSize = lastSize;
            // Sending at 16 samples caps a batch, and flush resets the count to 0 for the next
            // one.
            if (this.sampleCount >= 16) {
                flush(trackOutput, cryptoInfoHolder);
            }
        }
    }

    public final void sniffHeader(PeekingInput peekingInput) {
        if (this.started) {
            return;
        }
        byte[] bytes = this.header;
        // Stays 0 unless the header carries the expected sync bytes
        int samplesPerFrame = 0;
        // Peeks ten bytes and then rewinds, so the real read later starts from the same position.
        peekingInput.peekReadFully(bytes, 0, 10);
        peekingInput.resetPeek();
        if (bytes[4] == -8 && bytes[5] == 114 && bytes[6] == 111) {
            byte b = bytes[7];
            // Masking off the low bit accepts both 186 and 187 in byte 7; 187 takes the rate bits
            // from byte 9 and 186 takes them from byte 8.
            if ((b & 254) == 186) {
                boolean rateInLastByte = (b & 255) == 187;
                // The result is at least 40, so any matching header sets started; for example,
                // rate bits of 2 give 40 << 2 = 160.
                samplesPerFrame = 40 << ((bytes[rateInLastByte ? 9 : 8] >> 4) & 7);
            }
        }
        if (samplesPerFrame != 0) {
            this.started = true;
        }
    }
}
