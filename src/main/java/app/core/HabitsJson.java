package app.core;

import java.time.ZoneId;
import java.util.Map;

/** The shape of the habits reply. */
public final class HabitsJson {
    public static final Codec gson = new Codec();

    private HabitsJson() {
    }

    /** Adds the minutes, days, parts of the day, weekdays and last time seen to entry. */
    public static void putStats(JsonObject entry, ZoneId zone, int minutes, int days, Map byHour, Map byDay, long lastSeen) {
        entry.addProperty("minutes", minutes);
        entry.addProperty("days", days);
        entry.add("partsOfDay", gson.toJsonTree(byHour));
        entry.add("weekdays", gson.toJsonTree(byDay));
        entry.addProperty("last", DateTimes.format(lastSeen, zone));
    }
}
