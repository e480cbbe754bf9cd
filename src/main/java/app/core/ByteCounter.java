package app.core;

/**
 * A long that a capture's steps update in place (bytes, ticks).
 */
public final class ByteCounter {
    public long value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
