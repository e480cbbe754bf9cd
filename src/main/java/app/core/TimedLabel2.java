/*
 * An immutable label with start and end times; the constructor takes both times before the label.
 */
package app.core;

public final class TimedLabel2 {
    public final String label;
    public final long startTime;
    public final long endTime;

    public TimedLabel2(long startTime, long endTime, String label) {
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
