package app.core;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * What the viewer watched of one title, channel or film: the minutes, the days it was watched on,
 * the minutes by part of the day and by weekday, and when it was last seen.
 */
public final class HabitStats {
    public long totalMs;
    public final Set days = new HashSet();
    /** Minutes by part of the day: night (0-5 h), morning, afternoon, evening (18-23 h). */
    public final Map byHour = new HashMap();
    /** Minutes by weekday (MONDAY ... SUNDAY). */
    public final Map byDay = new HashMap();
    public long lastSeen;

    /** Adds one viewing, placed in days and parts of the day by its start in the zone. */
    public final void add(ViewingState viewing, ZoneId zone) {
        long length = Math.max(0L, viewing.ended - viewing.started);
        totalMs += length;
        ZonedDateTime start = Instant.ofEpochMilli(viewing.started).atZone(zone);
        days.add(start.toLocalDate());
        int minutes = (int) (length / 60000L);
        String part = partOfDay(start.getHour());
        byHour.put(part, ((Integer) byHour.getOrDefault(part, 0)) + minutes);
        String weekday = start.getDayOfWeek().name();
        byDay.put(weekday, ((Integer) byDay.getOrDefault(weekday, 0)) + minutes);
        lastSeen = Math.max(lastSeen, viewing.ended);
    }

    public final int totalMinutes() {
        return (int) (totalMs / 60000L);
    }

    static String partOfDay(int hour) {
        return hour < 6 ? "night" : hour < 12 ? "morning" : hour < 18 ? "afternoon" : "evening";
    }

    /** The counts, most minutes first (ties by name). */
    public static LinkedHashMap sorted(Map counts) {
        TreeMap byName = new TreeMap(counts);
        LinkedHashMap result = new LinkedHashMap();
        byName.entrySet().stream()
                .sorted((a, b) -> Integer.compare((Integer) ((Map.Entry) b).getValue(), (Integer) ((Map.Entry) a).getValue()))
                .forEach(entry -> result.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue()));
        return result;
    }
}
