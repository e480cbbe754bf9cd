package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Picks the most watched entries of a habits table. */
public final class Rankings {

    private Rankings() {
    }

    /** The count entries with the most minutes, most first; equal ones keep the table's order. */
    public static List top(Map stats, int count) {
        ArrayList entries = new ArrayList(stats.entrySet());
        entries.sort((a, b) -> Long.compare(((HabitStats) ((Map.Entry) b).getValue()).totalMs, ((HabitStats) ((Map.Entry) a).getValue()).totalMs));
        return entries.size() > count ? new ArrayList(entries.subList(0, count)) : entries;
    }
}
