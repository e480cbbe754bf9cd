package app.core;

import j$.time.Instant;
import j$.time.LocalDate;
import j$.time.ZoneId;
import j$.time.ZonedDateTime;
import j$.time.format.DateTimeFormatter;

import java.util.LinkedHashMap;

public abstract class ProgrammeFormat {

    /**
     * 24-hour hours and minutes, no seconds, e.g. "21:05". DateTimeFormatter is immutable, so one
     * shared instance serves all callers.
     */
    public static final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm");

    public static String formatTime(long epochMs, ZoneId zone) {
        Instant instant = Instant.ofEpochMilli(epochMs);
        ZonedDateTime zonedTime = instant.atZone(zone);
        String formatted = timeFormat.format(zonedTime);
        return formatted;
    }

    public static LinkedHashMap toProgrammeMap(
            Programme programme, ZoneId zone, int descLimit) {
        Instant startInstant = Instant.ofEpochMilli(programme.getStart());
        ZonedDateTime zonedStart = startInstant.atZone(zone);
        Pair2[] pairs =
                new Pair2[] {
                    new Pair2("id", programme.getId()),
                    new Pair2("title", Strings.truncate(1200, programme.getTitle())),
                    new Pair2("description", Strings.truncate(descLimit, programme.getDescription())),
                    new Pair2("date", zonedStart.toLocalDate().toString()),
                    new Pair2("start", timeFormat.format(zonedStart)),
                    new Pair2("end", formatTime(programme.getEnd(), zone)),
                    new Pair2("startMs", programme.getStart()),
                    new Pair2("endMs", programme.getEnd())
                };
        return MapUtils.mapOf(pairs);
    }

    public static String formatDateTime(long epochMs, ZoneId zone) {
        Instant instant = Instant.ofEpochMilli(epochMs);
        ZonedDateTime zonedTime = instant.atZone(zone);
        LocalDate date = zonedTime.toLocalDate();
        String time = formatTime(instant.toEpochMilli(), zone);
        // Local date, "T", then HH:mm, with no seconds and no offset.
        String result = date + "T" + time;

        return result;
    }
}
