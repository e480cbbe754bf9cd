/*
 * Value holder for one video frame's sequence number, capture time, dimensions and payload bytes.
 */
package app.core;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPacket {
    public final long sequence;
    public final long capturedUs;
    public final int width;
    public final int height;
    public final byte[] data;

    public VideoPacket(long sequence, long capturedUs, int width, int height, byte[] data) {
        this.sequence = sequence;
        this.capturedUs = capturedUs;
        this.width = width;
        this.height = height;
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VideoPacket)) return false;
        VideoPacket p = (VideoPacket) other;
        if (sequence != p.sequence) return false;
        if (capturedUs != p.capturedUs) return false;
        if (width != p.width) return false;
        if (height != p.height) return false;
        // Intrinsics.areEqual falls back to array equals, which is identity, so packets are equal
        // only when they share the same data array or both have null.
        if (!Intrinsics.areEqual(data, p.data)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each long into an int by XORing its high and low halves; the data term uses array
        // contents, so equal packets always hash alike.
        int result = (int) (sequence ^ (sequence >>> 32));
        result = result * 31 + (int) (capturedUs ^ (capturedUs >>> 32));
        result = result * 31 + width;
        result = result * 31 + height;
        result = result * 31 + Arrays.hashCode(data);
        return result;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints every byte, so the text grows with the payload size.
        String dataStr = Arrays.toString(data);
        StringBuilder sb = StringBuilders.of(sequence, "Packet(sequence=", ", capturedUs=");
        sb.append(capturedUs);
        sb.append(", width=");
        sb.append(width);
        sb.append(", height=");
        sb.append(height);
        sb.append(", data=");
        sb.append(dataStr);
        sb.append(")");
        return sb.toString();
    }
}
