/*
 * SampleBuffer variant that adds a mutable long position.
 */
package app.core;

public class SizedBuffer extends SampleBuffer {
    public long position;

    public SizedBuffer(int mode) {
        super(mode);
    }
}
