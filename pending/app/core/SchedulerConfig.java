/*
 * Holds a wall clock and a table of backoff settings per key, and turns an attempt number into a
 * retry delay; equals, hashCode and toString cover both fields.
 */
package app.core;

import java.util.HashMap;

public final class SchedulerConfig {
    public final WallClock clock;
    public final HashMap values;

    public SchedulerConfig(WallClock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /** Exponential backoff for the given attempt, at least until {@code now}, capped by the key's maximum. */
    public long computeDelay(SchedulerKey priority, long now, int attemptNumber) {
        long untilNow = now - clock.getTime();
        // A key with no entry in values gives null here, and reading delta then throws a
        // NullPointerException.
        ConfigValue2 config = (ConfigValue2) values.get(priority);

        long delta = config.delta;
        int backoffNumTries = attemptNumber - 1;
        long logBase = delta > 1L ? delta : 2L;
        // With delta 10 and attempt 2: logBase is 10, factor is log(10000)/log(10) = 4, so
        // backoffDelay is 3 * 10 * 4 = 120; on attempt 1 the log of 0 is negative infinity, factor
        // falls to 1 and the delay equals delta.
        double factor = Math.max(1.0, Math.log(10000.0) / Math.log(logBase * backoffNumTries));
        long backoffDelay = (long) (Math.pow(3.0, backoffNumTries) * delta * factor);
        // The delay is raised to at least the time left until now and then cut to maxAllowedDelay,
        // so the cap wins if the two conflict.
        return Math.min(Math.max(backoffDelay, untilNow), config.maxAllowedDelay);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SchedulerConfig) {
            SchedulerConfig that = (SchedulerConfig) o;
            return clock.equals(that.clock) && values.equals(that.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ((clock.hashCode() ^ 1000003) * 1000003) ^ values.hashCode();
    }

    @Override
    public String toString() {
        return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
    }
}
