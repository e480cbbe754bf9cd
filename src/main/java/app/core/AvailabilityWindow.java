/*
 * An immutable pair of millisecond durations with equality field by field, a hash of both longs
 * and a text form.
 */
package app.core;

/**
 * A pair of durations in milliseconds: [availableMs] and [behindMs].
 */

public final class AvailabilityWindow {
    public final long availableMs;
    public final long behindMs;

    public AvailabilityWindow(long availableMs, long behindMs) {
        this.availableMs = availableMs;
        this.behindMs = behindMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof AvailabilityWindow))
            return false;
        AvailabilityWindow that = (AvailabilityWindow) other;
        if (availableMs != that.availableMs)
            return false;
        if (behindMs != that.behindMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long l = availableMs;
        // Each long is folded to an int by XOR of its high and low halves, and the first is then
        // multiplied by 31; for example, availableMs=1 and behindMs=2 give 31+2=33.
        int m31 = (int) (l ^ (l >>> 32)) * 31;
        long l2 = behindMs;
        return m31 + (int) ((l2 >>> 32) ^ l2);
    }

    @Override
    public final String toString() {
        // The label begins with Where, not with the class name.
        return CoreUtils.appendLongAndString(StringBuilders.ofLong(availableMs, "Where(availableMs=", ", behindMs="), behindMs,
                ")");
    }
}
