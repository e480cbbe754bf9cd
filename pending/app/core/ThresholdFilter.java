package app.core;

/**
 * Matches requests whose clock time is at or below the threshold, inclusive.
 */
public final class ThresholdFilter implements ObjectPredicate {
    public final long threshold;

    public ThresholdFilter(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public final boolean apply(Object obj) {
        return ((SyncRequest) obj).clock.time <= this.threshold;
    }
}
