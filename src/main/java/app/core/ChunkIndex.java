/*
 * Holds a seek index of chunks as parallel arrays with one entry per chunk, and answers seek
 * queries by binary search over the chunk start times. The total duration is the last chunk's
 * start time plus its duration, or 0 when there are no chunks.
 */
package app.core;

import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

import java.util.Arrays;

public final class ChunkIndex implements ChunkSource2 {

    public final int length;

    public final long[] timesUs;

    public final long[] offsets;

    public final int[] sizes;

    public final long[] durationsUs;

    public final long durationUs;

    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        int length = sizes.length;
        this.length = length;
        if (length > 0) {
            this.durationUs = durationsUs[length - 1] + timesUs[length - 1];
        } else {
            this.durationUs = 0L;
        }
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isFinished() {
        return true;
    }

    @Override
    public final SeekPoints readChunk(long timeUs) {
        // Uses the index returned by MediaUtil.binarySearchFloor. An exact hit, or the last chunk,
        // yields a single point; otherwise it yields that point and the next one. With times
        // {0,1000,2000}, a query of 1500 landing on index 1 returns points at 1000 and 2000.
        long[] times = this.timesUs;
        int index = MediaUtil.binarySearchFloor(times, timeUs, true);
        SeekPoint seekPoint = new SeekPoint(times[index], this.offsets[index]);
        if (times[index] >= timeUs || index == this.length - 1) {
            return new SeekPoints(seekPoint, seekPoint);
        }
        int next = index + 1;
        return new SeekPoints(seekPoint, new SeekPoint(times[next], this.offsets[next]));
    }

    @Override
    public final long getLength() {
        return this.durationUs;
    }

    @Override
    public final String toString() {
        return "ChunkIndex(length=" + this.length + ", sizes=" + Arrays.toString(this.sizes) + ", offsets=" + Arrays.toString(this.offsets) + ", timeUs=" + Arrays.toString(this.timesUs) + ", durationsUs=" + Arrays.toString(this.durationsUs) + ")";
    }
}
