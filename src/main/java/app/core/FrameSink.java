/*
 * Receiver of timestamped float sample blocks, plus a flush call.
 */
package app.core;

public interface FrameSink {
    void flush();

    void writeSamples(long timeUs, float[] samples);
}
