/*
 * Pairs a timestamp with an untyped sample list, both set once at construction.
 */
package app.core;

import java.util.List;

public final class TimedSamples {
    public final long timestampUs;
    public final List samples;

    public TimedSamples(long timestampUs, List samples) {
        this.timestampUs = timestampUs;
        this.samples = samples;
    }
}
