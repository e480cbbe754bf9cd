/*
 * A TimeRange whose getStart and getEnd each call validate() first, then ask the ClockSource for
 * the start or end of the inherited range.
 */
package app.core;

public final class TimeRangeClock extends TimeRange {
    public final ClockSource clock;

    public TimeRangeClock(ClockSource clockSource, long start, long end) {
        super(start, end);
        this.clock = clockSource;
    }

    @Override // app.core.TimeRange
    public final long getStart() {
        validate();
        return this.clock.startOf(this.range);
    }

    @Override // app.core.TimeRange
    public final long getEnd() {
        validate();
        return this.clock.endOf(this.range);
    }
}
