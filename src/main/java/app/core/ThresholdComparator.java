package app.core;

import java.util.Comparator;

/**
 * {@link Comparator} that orders results by whether their time is at or below a threshold.
 */
public final class ThresholdComparator implements Comparator {
    public final long threshold;

    public ThresholdComparator(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        // Only whether each time is at or below the threshold counts, and any argument that is not
        // a ProgrammeSearchResult fails the cast.
        return MiscUtils.compareNullable(((ProgrammeSearchResult) first).programme.getTime() <= this.threshold, ((ProgrammeSearchResult) second).programme.getTime() <= this.threshold);
    }
}
