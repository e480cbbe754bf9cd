/*
 * A value pair holding the buffered time available and the distance behind live, in milliseconds.
 * It has value-based equality, hashing and a readable toString.
 */
package app.core;

public final class BufferTimeline {
    public final long availableMs;
    public final long behindLiveMs;

    public BufferTimeline(long availableMs, long behindLiveMs) {
        this.availableMs = availableMs;
        this.behindLiveMs = behindLiveMs;
    }

    public String toString() {
        return CoreUtils.appendLongAndString(StringBuilders.startBuilder(this.availableMs, "BufferTimeline(availableMs=", ", behindLiveMs="), this.behindLiveMs, ")");
    }

    public int hashCode() {
        long j = this.availableMs;
        long j2 = this.behindLiveMs;
        // Each long is folded to an int by XORing its high and low halves, then the two are
        // combined with 31: values 1 and 2 hash to 31*1 + 2 = 33.
        return (((int) (j ^ (j >>> 32))) * 31) + ((int) ((j2 >>> 32) ^ j2));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BufferTimeline)) {
            return false;
        }
        BufferTimeline bufferTimeline = (BufferTimeline) obj;
        if (this.availableMs != bufferTimeline.availableMs) {
            return false;
        }
        return this.behindLiveMs == bufferTimeline.behindLiveMs;
    }
}
