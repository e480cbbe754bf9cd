/*
 * Holds one frame's byte buffer together with its capture time, width and height, with value-style
 * equals, hashCode and toString.
 */
package app.core;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;


public final class Frame {
    public final byte[] bytes;
    public final long capturedUs;
    public final int width;
    public final int height;

    public Frame(long capturedUs, byte[] bytes, int width, int height) {
        this.bytes = bytes;
        this.capturedUs = capturedUs;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Frame)) return false;
        Frame that = (Frame) other;
        if (!Intrinsics.areEqual(this.bytes, that.bytes)) return false;
        if (this.capturedUs != that.capturedUs) return false;
        if (this.width != that.width) return false;
        return this.height == that.height;
    }

    @Override
    public final int hashCode() {
        // Starts from the array's content hash (0 for null), then mixes in the folded capturedUs,
        // width and height with multiplier 31. Empty bytes, time 0, width 2 and height 3 give 31,
        // then 963, then 29856.
        int result = java.util.Arrays.hashCode(bytes) * 31;
        long c = capturedUs;
        result += (int) (c ^ (c >>> 32));
        result = result * 31 + width;
        return result * 31 + height;
    }

    @Override
    public final String toString() {
        // Prints every byte, so the string grows with the buffer size.
        return "Frame(bytes=" + java.util.Arrays.toString(bytes)
                + ", capturedUs=" + capturedUs
                + ", width=" + width
                + ", height=" + height + ")";
    }
}
