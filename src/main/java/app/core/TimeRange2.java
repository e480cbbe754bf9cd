/*
 * Immutable pair of long start and end values fixed at construction.
 */
package app.core;

public final class TimeRange2
{
    public final long start;
    public final long end;
    
    public TimeRange2(final long start, final long end) {
        this.start = start;
        this.end = end;
    }
}
