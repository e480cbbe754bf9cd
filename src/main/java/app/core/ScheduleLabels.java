/*
 * Turns per-weekday and per-part-of-day counts into labelled JSON. The two label maps are built
 * with Kotlin mapOf, which keeps insertion order, so weekdays come out Monday to Sunday and parts
 * come out night to evening.
 */
package app.core;

import java.time.DayOfWeek;
import java.time.ZoneId;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.core.JsonObject;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class ScheduleLabels {
    public static final Object WEEKDAY_LABELS = MapsKt.mapOf(new Pair(DayOfWeek.MONDAY, "mon"), new Pair(DayOfWeek.TUESDAY, "tue"), new Pair(DayOfWeek.WEDNESDAY, "wed"), new Pair(DayOfWeek.THURSDAY, "thu"), new Pair(DayOfWeek.FRIDAY, "fri"), new Pair(DayOfWeek.SATURDAY, "sat"), new Pair(DayOfWeek.SUNDAY, "sun"));
    public static final Codec EMPTY_RULES = new Codec();
    public static final Object DAY_PART_LABELS = MapsKt.mapOf(new Pair(TimeOfDay.NIGHT, "night"), new Pair(TimeOfDay.MORNING, "morning"), new Pair(TimeOfDay.AFTERNOON, "afternoon"), new Pair(TimeOfDay.EVENING, "evening"));

    /**
     * Walks labels in its own order and adds label to count for each key present in counts; keys
     * with no count are left out. For example, counts {MONDAY=3, FRIDAY=1} give {"mon":3,"fri":1}.
     * The counts values must be Integers.
     */
    public static JsonObject toLabelCounts(Map labels, LinkedHashMap counts) {
        JsonObject json = new JsonObject();
        for (Map.Entry entry : (Set<Map.Entry>) labels.entrySet()) {
            Object key = entry.getKey();
            String value = (String) entry.getValue();
            Number count = (Integer) counts.get(key);
            if (count != null) {
                json.addProperty(value, count.intValue());
            }
        }
        return json;
    }

    /**
     * Writes minutes, days, the labelled weekday and part counts, and last, which is time
     * formatted in zoneId, into the given object.
     */
    public static void fillSchedule(JsonObject json, ZoneId zoneId, int minutes, int days, LinkedHashMap weekdays, LinkedHashMap parts, long time) {
        json.addProperty("minutes", minutes);
        json.addProperty("days", days);
        json.add("weekdays", toLabelCounts((Map) WEEKDAY_LABELS, weekdays));
        json.add("parts", toLabelCounts((Map) DAY_PART_LABELS, parts));
        json.addProperty("last", ProgrammeFormat.formatDateTime(time, zoneId));
    }
}
