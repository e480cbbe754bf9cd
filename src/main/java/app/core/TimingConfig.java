/*
 * Immutable group of a priority, a millisecond offset and an enabled flag.
 */
package app.core;

public final class TimingConfig {
    public final int priority;
    public final long offsetMs;
    public final boolean enabled;

    public TimingConfig(int priority, long offsetMs, boolean enabled) {
        this.offsetMs = offsetMs;
        this.enabled = enabled;
        this.priority = priority;
    }
}
