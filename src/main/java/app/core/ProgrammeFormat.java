/*
 * Turns epoch-millisecond programme times into text in a caller-given zone using a 24-hour HH:mm
 * pattern, and builds an ordered field map of a programme.
 */
package app.core;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import java.util.LinkedHashMap;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public abstract class ProgrammeFormat {

    /**
     * DateTimeFormatter is immutable, so one shared instance serves all calls and threads.
     */
    public static final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm");

    public static String formatTime(long epochMs, ZoneId zone) {
        Instant instant = Instant.ofEpochMilli(epochMs);
        ZonedDateTime zonedTime = instant.atZone(zone);
        return timeFormat.format(zonedTime);
    }

    /**
     * Keys keep the order listed because the result is a LinkedHashMap. The title is cut to 1200
     * chars and the description to descLimit, which must not be negative.
     */
    public static LinkedHashMap toProgrammeMap(
            Programme programme, ZoneId zone, int descLimit) {
        Instant startInstant = Instant.ofEpochMilli(programme.getStart());
        ZonedDateTime zonedStart = startInstant.atZone(zone);
        Pair[] pairs =
                new Pair[] {
                    new Pair("id", programme.getId()),
                    new Pair("title", StringsKt.take(programme.getTitle(), 1200)),
                    new Pair("description", StringsKt.take(programme.getDescription(), descLimit)),
                    new Pair("date", zonedStart.toLocalDate().toString()),
                    new Pair("start", timeFormat.format(zonedStart)),
                    new Pair("end", formatTime(programme.getEnd(), zone)),
                    new Pair("startMs", programme.getStart()),
                    new Pair("endMs", programme.getEnd())
                };
        return new LinkedHashMap(MapsKt.mapOf(pairs));
    }

    public static String formatDateTime(long epochMs, ZoneId zone) {
        Instant instant = Instant.ofEpochMilli(epochMs);
        ZonedDateTime zonedTime = instant.atZone(zone);
        LocalDate date = zonedTime.toLocalDate();
        String time = formatTime(instant.toEpochMilli(), zone);
        // Example: a time of 9:05 in the zone gives the local ISO date, a T, then 09:05, with no
        // seconds or offset.
        String result = date + "T" + time;

        return result;
    }
}
