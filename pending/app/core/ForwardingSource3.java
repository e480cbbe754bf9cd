package app.core;

/**
 * A {@link ChunkSource2} which forwards its calls to another {@link ChunkSource2}.
 */
public abstract class ForwardingSource3 implements ChunkSource2 {
    public final ChunkSource2 delegate;

    /**
     * @param delegate The delegate {@link ChunkSource2}.
     */
    public ForwardingSource3(ChunkSource2 delegate) {
        this.delegate = delegate;
    }

    /**
     * isReady and isFinished are final and always delegate. readChunk and getLength may be
     * overridden.
     */
    @Override
    public final boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public final boolean isFinished() {
        return delegate.isFinished();
    }

    @Override
    public SeekPoints readChunk(long timeUs) {
        return delegate.readChunk(timeUs);
    }

    @Override
    public long getLength() {
        return delegate.getLength();
    }
}
