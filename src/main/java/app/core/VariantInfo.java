package app.core;

/**
 * Where a variant playlist of the buffer stands: the media sequence of its first segment, and
 * whether its capture has finished (no segment comes after the last).
 */
public final class VariantInfo {
    public final long sequence;
    public final boolean finished;

    public VariantInfo(long sequence, boolean finished) {
        this.sequence = sequence;
        this.finished = finished;
    }
}
