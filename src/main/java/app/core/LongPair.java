/*
 * Immutable pair of longs, with y passed before x.
 */
package app.core;

public final class LongPair {
    public final long y;
    public final long x;

    public LongPair(long y, long x) {
        this.y = y;
        this.x = x;
    }
}
