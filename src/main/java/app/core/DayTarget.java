package app.core;

import java.time.LocalDate;

/** Focus on a day of the date strip. */
public final class DayTarget implements FocusTarget {
    public final LocalDate day;

    public DayTarget(LocalDate day) {
        this.day = day;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof DayTarget && day.equals(((DayTarget) other).day);
    }

    @Override
    public int hashCode() {
        return day.hashCode();
    }

    @Override
    public String toString() {
        return "Day(day=" + day + ")";
    }
}
