package app.core;

import java.nio.ByteBuffer;

/**
 * AutoCloseable, so it works in try-with-resources. writeSample may throw FrameChannelException.
 */
public interface FrameChannel extends AutoCloseable {
    void addMetadata(Descriptor2 descriptor2);

    void writeSample(int trackIndex, ByteBuffer byteBuffer, SampleInfo sampleInfo) throws FrameChannelException;

    int addTrack(Format8 format8);
}
