package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

/** The time rules the guide's day, now/next and coverage views rest on. */
public class GuideRulesTest {
    static final long MIN = 60000L;

    static Programme at(long start, long end, String title) {
        return new Programme(start, end, "ch", title, null, "");
    }

    @Test
    public void spansAreHalfOpen() {
        GuideTimeSpan day = new GuideTimeSpan(100 * MIN, 200 * MIN);
        Programme before = at(50 * MIN, 100 * MIN, "ends at the start");
        Programme across = at(90 * MIN, 110 * MIN, "runs across the start");
        Programme after = at(200 * MIN, 210 * MIN, "starts at the end");
        Programme empty = at(150 * MIN, 150 * MIN, "no length");
        assertEquals(List.of(across), day.filterOverlapping(List.of(before, across, after, empty)));
        assertThrows(IllegalArgumentException.class, () -> new GuideTimeSpan(5, 5));
    }

    @Test
    public void nowNextAndTimingFollowTheClock() {
        Programme news = at(0, 30 * MIN, "News");
        Programme film = at(30 * MIN, 120 * MIN, "Film");
        List schedule = Schedules.prepare(List.of(film, news));
        NowNext atTen = Schedules.findNowNext(10 * MIN, schedule);
        assertSame(news, atTen.now);
        assertSame(film, atTen.next);
        NowNext gap = Schedules.findNowNext(200 * MIN, schedule);
        assertNull(gap.now);
        assertNull(gap.next);
        ProgrammeTiming timing = Schedules.timing(film, 60 * MIN - 1);
        assertEquals(90, timing.durationMinutes);
        assertEquals(61, (int) timing.remainingMinutes);
        assertNull(Schedules.timing(film, 10 * MIN).progress);
    }

    @Test
    public void coverageTellsWhetherTheDayIsComplete() {
        assertEquals(Availability.UNKNOWN, Availability.Companion.coverageFor(false, null));
        assertEquals(Availability.COMPLETE, Availability.Companion.coverageFor(true, null));
        assertEquals(Availability.COMPLETE, Availability.Companion.coverageFor(false, new GuideWindowResult(List.of(), true, true)));
        assertEquals(Availability.COMPLETE, Availability.Companion.coverageFor(true, new GuideWindowResult(5, null)));
        assertEquals(Availability.PARTIAL, Availability.Companion.coverageFor(false, new GuideWindowResult(2, List.of())));
    }
}
