package app.core;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/** Times as the agent's replies write them. */
public final class DateTimes {

    private DateTimes() {
    }

    /** The time in the zone, ISO-8601 with its offset, to the second (2024-05-01T20:15:00+02:00). */
    public static String format(long epochMs, ZoneId zone) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.ofEpochSecond(epochMs / 1000L).atZone(zone));
    }
}
