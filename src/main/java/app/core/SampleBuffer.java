/*
 * Plain mutable holder for a byte array and its bookkeeping counters.
 */
package app.core;

public final class SampleBuffer {
    public int sampleCount;
    public int capacity;
    public int offset;
    public byte[] data;
    public int size;
    public int limit;
}
