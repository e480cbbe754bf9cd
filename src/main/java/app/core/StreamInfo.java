/*
 * Holder of a stream's format code, height, count and shuffle order, all in final fields set once
 * by the constructor.
 */
package app.core;

public final class StreamInfo {
    public final int format;
    public final int height;
    public final int count;
    public final ShuffleOrder shuffleOrder;

    public StreamInfo(int format, int height, int count, ShuffleOrder shuffleOrder) {
        this.format = format;
        this.height = height;
        this.count = count;
        this.shuffleOrder = shuffleOrder;
    }
}
