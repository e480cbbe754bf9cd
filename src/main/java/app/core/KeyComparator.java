package app.core;

import java.util.Comparator;

/**
 * Orders programme search results by the first comparator (programmes yet to start before those
 * that have started), then by airing time: the soonest upcoming one first, and among those that
 * have started the latest start first.
 */
public final class KeyComparator implements Comparator {
    public final Comparator first;
    public final long now;

    public KeyComparator(Comparator first, long now) {
        this.first = first;
        this.now = now;
    }

    @Override
    public final int compare(Object left, Object right) {
        int result = first.compare(left, right);
        if (result != 0) {
            return result;
        }
        long a = ((ProgrammeSearchResult) left).programme.getStart();
        long b = ((ProgrammeSearchResult) right).programme.getStart();
        return a > now ? Long.compare(a, b) : Long.compare(b, a);
    }
}
