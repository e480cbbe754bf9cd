/*
 * Mutable settings holder: flags, rate, maximum rate defaulting to 6.0, timeout and buffer.
 */
package app.core;

public final class TrackSettings {
    public boolean active;
    public final ObjectDeque buffer = new ObjectDeque();
    public double maxRate = 6.0D;
    public double rate;
    public long timeoutMs;
    public boolean updated;
}
