/*
 * Per-sample offsets, sizes, flags and timestamps are kept as parallel arrays of one length,
 * together with seek lookups that map a time to a sample index. When timestamps are already
 * ascending, the lookups delegate to MediaUtil's floor and ceiling searches. Otherwise they
 * binary-search through sortedOrder, which must list sample indices in ascending time order.
 */
package app.core;

import com.google.common.base.Preconditions;


public final class SampleIndex {
    public final int chunkCount;
    public final SampleFormat format;
    public final int[] flags;
    public final long[] timestamps;
    public final int[] sizes;
    public final long[] offsets;
    public final boolean timestampsSorted;
    public final int[] sortedOrder;
    public final long durationUs;
    public final int sampleCount;

    public SampleIndex(SampleFormat sampleFormat, long[] offsets, int[] flags, int chunkCount, long[] timestamps, int[] sizes, int[] sortedOrder, boolean timestampsSorted, long durationUs, int sampleCount) {
        // All three other per-sample arrays must match timestamps in length, or checkArgument
        // throws IllegalArgumentException before any field is set.
        Preconditions.checkArgument(flags.length == timestamps.length);
        Preconditions.checkArgument(offsets.length == timestamps.length);
        Preconditions.checkArgument(sizes.length == timestamps.length);
        this.format = sampleFormat;
        this.offsets = offsets;
        this.flags = flags;
        this.chunkCount = chunkCount;
        this.timestamps = timestamps;
        this.sizes = sizes;
        this.sortedOrder = sortedOrder;
        this.timestampsSorted = timestampsSorted;
        this.durationUs = durationUs;
        this.sampleCount = sampleCount;
        // sizes is kept by reference, so setting bit 29 here also changes the caller's array; an
        // empty array gets no mark.
        if (sizes.length > 0) {
            // mark the final entry
            int last = sizes.length - 1;
            sizes[last] = sizes[last] | 536870912;
        }
    }

    public final int getIndexAtOrBefore(long timeUs) {
        if (this.timestampsSorted) {
            return MediaUtil.binarySearchFloor(this.timestamps, timeUs, false);
        }
        long[] times = this.timestamps;
        int[] order = this.sortedOrder;
        int found = -1;
        int high = order.length - 1;
        int low = 0;
        // Finds the last position in sortedOrder whose time is at or below timeUs: times
        // {30,10,20}, order {1,2,0} and timeUs 25 give found 1 (time 20), so sample 2 is returned.
        while (low <= high) {
            int mid = (high - low) / 2 + low;
            if (times[order[mid]] <= timeUs) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // -1 means every sample is later than timeUs.
        if (found == -1) {
            return -1;
        }
        int index = found;
        long foundTime = times[order[found]];
        // On an exact hit it steps back to the start of the run of equal times, so among
        // duplicates the one earliest in sortedOrder wins.
        if (foundTime == timeUs) {
            while (index > 0 && times[order[index - 1]] == foundTime) {
                index--;
            }
        }
        return order[index];
    }

    public final int getIndexAtOrAfter(long timeUs) {
        if (this.timestampsSorted) {
            return MediaUtil.binarySearchCeil(this.timestamps, timeUs, true);
        }
        long[] times = this.timestamps;
        int[] order = this.sortedOrder;
        int low = 0;
        int high = order.length - 1;
        int found = -1;
        // Mirror search for the first position whose time is at or above timeUs; -1 below means
        // every sample is earlier.
        while (low <= high) {
            int mid = (high - low) / 2 + low;
            if (times[order[mid]] >= timeUs) {
                found = mid;
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        if (found == -1) {
            return -1;
        }
        long foundTime = times[order[found]];
        // On an exact hit it moves forward to the last equal time, the opposite end from
        // getIndexAtOrBefore: times {10,20,20,30}, order {0,1,2,3} and timeUs 20 return 2.
        if (foundTime == timeUs) {
            while (found < order.length - 1 && times[order[found + 1]] == foundTime) {
                found++;
            }
        }
        return order[found];
    }
}
