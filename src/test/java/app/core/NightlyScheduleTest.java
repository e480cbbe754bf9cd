package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Set;

import org.junit.Test;

/** When a recurring recording rule records next: its days, time, zone and first date. */
public final class NightlyScheduleTest {
    static final ZoneId SOFIA = ZoneId.of("Europe/Sofia");

    static long at(String local) {
        return LocalDateTime.parse(local).atZone(SOFIA).toInstant().toEpochMilli();
    }

    @Test
    public void theNextStartIsStrictlyLaterOnAChosenDay() {
        // 2026-12-14 is a Monday; the rule records Mondays and Wednesdays at 20:00.
        Long next = NightlySchedule.nextScheduledTime(at("2026-12-14T20:00"), Set.of(1, 3), "20:00", "Europe/Sofia", "2026-12-01");
        assertEquals(at("2026-12-16T20:00"), next.longValue());
        next = NightlySchedule.nextScheduledTime(at("2026-12-14T19:59"), Set.of(1, 3), "20:00", "Europe/Sofia", "2026-12-01");
        assertEquals(at("2026-12-14T20:00"), next.longValue());
    }

    @Test
    public void nothingStartsBeforeTheFirstDateOrWithoutDays() {
        Long next = NightlySchedule.nextScheduledTime(at("2026-12-14T08:00"), Set.of(5), "06:30", "Europe/Sofia", "2026-12-25");
        assertEquals(at("2026-12-25T06:30"), next.longValue());
        assertNull(NightlySchedule.nextScheduledTime(at("2026-12-14T08:00"), Set.of(), "06:30", "Europe/Sofia", "2026-12-01"));
    }

    @Test
    public void aTimeTheClockSkipsMovesForward() {
        // Sofia skips 03:00-04:00 on Sunday 2027-03-28.
        Long next = NightlySchedule.nextScheduledTime(at("2027-03-27T12:00"), Set.of(7), "03:30", "Europe/Sofia", "2027-01-01");
        assertEquals(at("2027-03-28T04:30"), next.longValue());
    }
}
