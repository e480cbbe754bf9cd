package app.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Reading a channel's schedule at a point in time: what airs then, what comes next, and how far a
 * programme has got.
 */
public final class Schedules {
    /** The programmes sorted by start; the list given is not changed. */
    public static List prepare(List programmes) {
        ArrayList sorted = new ArrayList(programmes);
        sorted.sort(Comparator.comparingLong(programme -> ((Programme) programme).getStartMillis()));
        return sorted;
    }

    /** The first programme airing at time (start inclusive, end exclusive), or null. */
    public static Programme findAt(long time, List programmes) {
        for (Object item : programmes) {
            Programme programme = (Programme) item;
            if (programme.getStartMillis() <= time && time < programme.getEndMillis()) {
                return programme;
            }
        }
        return null;
    }

    /** What airs at now and the first programme starting after it, from a prepared list. */
    public static NowNext findNowNext(long now, List prepared) {
        Programme current = findAt(now, prepared);
        long after = current != null ? current.getEndMillis() : now;
        Programme next = null;
        for (Object item : prepared) {
            Programme programme = (Programme) item;
            if (programme.getStartMillis() >= after && programme != current) {
                next = programme;
                break;
            }
        }
        return new NowNext(current, next);
    }

    /**
     * The programme's length in whole minutes; while it airs, the share already shown and the
     * minutes left, rounded up.
     */
    public static ProgrammeTiming timing(Programme programme, long now) {
        long start = programme.getStartMillis();
        long end = programme.getEndMillis();
        int duration = (int) ((end - start) / 60000L);
        if (now < start || now >= end) {
            return new ProgrammeTiming(duration, null, null);
        }
        float progress = (float) (now - start) / (float) (end - start);
        return new ProgrammeTiming(duration, progress, (int) ((end - now + 59999L) / 60000L));
    }
}
