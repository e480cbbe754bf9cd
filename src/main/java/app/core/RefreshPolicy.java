package app.core;

import java.util.List;

/**
 * How a source's saved listings are refreshed, by source kind; the statics hold the choices for
 * the EPG feed refresh interval in hours.
 */
public enum RefreshPolicy {
    NOTHING,
    UNTIL_REFRESH,
    AN_HOUR;

    /** The refresh intervals offered, in hours. */
    public static final List<Integer> policy = List.of(6, 12, 24, 48);

    /** Keeps a stored interval within the offered range, 6 to 48 hours. */
    public static int clampHours(int hours) {
        return Math.max(policy.get(0), Math.min(hours, policy.get(policy.size() - 1)));
    }

    public static int coerceHours(int hours) {
        return clampHours(hours);
    }
}
