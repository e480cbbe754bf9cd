package app.core;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Set;

/**
 * When a recurring rule records next.
 */
public final class NightlySchedule {

    /**
     * The first start strictly after {@code from} (epoch ms) on one of the days (1 Monday to 7
     * Sunday) at time ("HH:mm") in zone, on or after firstDate ("yyyy-MM-dd"). A time that the
     * zone skips (a clock change) moves forward as the zone does. Null when no day is chosen.
     */
    public static Long nextScheduledTime(long from, Set days, String time, String zone, String firstDate) {
        if (days.isEmpty()) {
            return null;
        }
        ZoneId zoneId = ZoneId.of(zone);
        LocalTime at = LocalTime.parse(time);
        LocalDate day = ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(from), zoneId).toLocalDate();
        LocalDate first = LocalDate.parse(firstDate);
        if (day.isBefore(first)) {
            day = first;
        }
        // A week and a day cover every weekday, even when today's time has passed.
        for (int i = 0; i < 9; i++, day = day.plusDays(1)) {
            if (!days.contains(day.getDayOfWeek().getValue())) {
                continue;
            }
            long start = ZonedDateTime.of(day, at, zoneId).toInstant().toEpochMilli();
            if (start > from) {
                return start;
            }
        }
        return null;
    }
}
