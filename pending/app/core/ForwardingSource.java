/*
 * Implements FrameChannel by passing each call (metadata, track registration, sample writes and
 * close) straight to the wrapped DelegateChannel. It returns the delegate's track index and lets
 * its exceptions propagate, and keeps no state beyond that reference.
 */
package app.core;

import java.nio.ByteBuffer;

public final class ForwardingSource implements FrameChannel {
    public static final String TAG = LogTags.DEFAULT;
    public final DelegateChannel delegate;

    public ForwardingSource(DelegateChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void addMetadata(Descriptor2 descriptor2) {
        this.delegate.addMetadata(descriptor2);
    }

    @Override
    public final void writeSample(int trackIndex, ByteBuffer byteBuffer, SampleInfo sampleInfo) throws FrameChannelException {
        this.delegate.writeSample(trackIndex, byteBuffer, sampleInfo);
    }

    @Override
    public final void close() throws FrameChannelException {
        this.delegate.close();
    }

    @Override
    public final int addTrack(Format8 format8) {
        return this.delegate.addTrack(format8);
    }
}
