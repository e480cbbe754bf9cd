/*
 * Maps media times to byte offsets through two parallel lists. A time is answered with the entry
 * MediaUtil.floorIndex selects, plus the entry after it unless the time matches exactly or that
 * entry is the last.
 */
package app.core;

import com.google.common.base.Preconditions;

public final class SeekTable implements ChunkSource2 {
    public final LongList values;
    public final LongList times;
    public long durationUs;

    public SeekTable(long durationUs, long[] offsetsBuffer, long[] timesBuffer) {
        Preconditions.checkArgument(offsetsBuffer.length == timesBuffer.length);
        int n = timesBuffer.length;
        // When the first time is above zero, a (0, 0) entry goes first, so times [500, 900] become
        // [0, 500, 900] and offsets move one slot. Lengths must match, or checkArgument throws
        // IllegalArgumentException.
        if (n > 0 && timesBuffer[0] > 0) {
            this.values = new LongList(n + 1);
            this.times = new LongList(n + 1);
            this.values.add(0L);
            this.times.add(0L);
        } else {
            this.values = new LongList(n);
            this.times = new LongList(n);
        }
        this.values.addAll(offsetsBuffer);
        this.times.addAll(timesBuffer);
        this.durationUs = durationUs;
    }

    @Override
    public final long getLength() {
        return this.durationUs;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean isFinished() {
        return this.times.size > 0;
    }

    @Override
    public final SeekPoints readChunk(long timeUs) {
        // An empty table answers every time with the start point on both sides.
        if (this.times.size == 0) {
            SeekPoint start = SeekPoint.START;
            return new SeekPoints(start, start);
        }
        int index = MediaUtil.floorIndex(this.times, timeUs);
        long time = this.times.get(index);
        SeekPoint point = new SeekPoint(time, this.values.get(index));
        if (time == timeUs || index == this.times.size - 1) {
            return new SeekPoints(point, point);
        }
        int i = index + 1;
        return new SeekPoints(point, new SeekPoint(this.times.get(i), this.values.get(i)));
    }
}
