package app.core;

/**
 * A closed range of longs from start to end, both included; first and last name the same bounds.
 */
public abstract class ByteRange {
    public final long start;
    public final long end;
    public final long first;
    public final long last;

    public ByteRange(long start, long end) {
        this.start = start;
        this.end = end;
        this.first = start;
        this.last = end;
    }

    public final boolean contains(long value) {
        return start <= value && value <= end;
    }
}
