/*
 * Measures elapsed time from a supplied Guava Ticker and renders it in the largest time unit that
 * fits at least once. start records a ticker reading and marks the stopwatch running. While
 * running, toString adds the live interval since that reading to elapsed; otherwise it uses
 * elapsed alone.
 */
package app.core;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public final com.google.common.base.Ticker ticker;
    public boolean running;
    public long startTime;
    public long elapsed;

    public Stopwatch(com.google.common.base.Ticker ticker) {
        // A null ticker is rejected at construction, so every later read can rely on it.
        if (ticker == null) throw new NullPointerException("ticker");

        this.ticker = ticker;
    }

    public final void start() {
        // Calling start again while running is still true throws.
        if (this.running) throw new IllegalStateException("This stopwatch is already running.");

        this.running = true;
        this.startTime = this.ticker.read();
    }

    @Override
    public final String toString() {
        long nanos;
        if (this.running) nanos = this.ticker.read() - this.startTime + this.elapsed;
        else nanos = this.elapsed;

        // Find the largest time unit that is <= to the nanos value
        TimeUnit unit = TimeUnit.DAYS;
        // Each step keeps the larger unit when at least one whole unit fits. For 90 s
        // (90,000,000,000 ns), days and hours convert to 0 and minutes to 1, so MINUTES is chosen
        // and value below becomes 1.5. Zero or negative nanos fall through to NANOSECONDS.
        if (unit.convert(nanos, TimeUnit.NANOSECONDS) <= 0L) {
            unit = TimeUnit.HOURS;
            if (unit.convert(nanos, TimeUnit.NANOSECONDS) <= 0L) {
                unit = TimeUnit.MINUTES;
                if (unit.convert(nanos, TimeUnit.NANOSECONDS) <= 0L) {
                    unit = TimeUnit.SECONDS;
                    if (unit.convert(nanos, TimeUnit.NANOSECONDS) <= 0L) {
                        unit = TimeUnit.MILLISECONDS;
                        if (unit.convert(nanos, TimeUnit.NANOSECONDS) <= 0L) {
                            unit = TimeUnit.MICROSECONDS;
                            if (unit.convert(nanos, TimeUnit.NANOSECONDS) <= 0L) {
                                unit = TimeUnit.NANOSECONDS;
                            }
                        }
                    }
                }
            }
        }

        // Dividing by the number of nanoseconds in one chosen unit gives the fractional count in
        // that unit.
        double value = (double) nanos / (double) TimeUnit.NANOSECONDS.convert(1L, unit);
        // Locale.ROOT keeps the output independent of the device's default locale.
        String formatted = String.format(Locale.ROOT, "", value);

        String label;
        switch (unit) {
            case NANOSECONDS:
                label = "";
                break;
            case MICROSECONDS:
                label = "";
                break;
            case MILLISECONDS:
                label = "";
                break;
            case SECONDS:
                label = "";
                break;
            case MINUTES:
                label = "min";
                break;
            case HOURS:
                label = "";
                break;
            case DAYS:
                label = "";
                break;
            default:
                throw new AssertionError();
        }

        // The formatted number and the unit label are joined with a single space.
        return StringHelper.concat(formatted, " ", label);
    }
}
