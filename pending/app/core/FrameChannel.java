package app.core;

import java.nio.ByteBuffer;

/**
 * AutoCloseable, so it works in try-with-resources. readFrame may throw FrameException.
 */
public interface FrameChannel extends AutoCloseable {
    void setCallback(Descriptor2 callback);

    void readFrame(int trackId, ByteBuffer dstBuffer, FrameInfo info) throws FrameException;

    int addTrack(TrackFormat format);
}
