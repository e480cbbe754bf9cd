/*
 * Immutable pair of a position and a live flag; UNSET holds the sentinel -9223372036854775807 with
 * false.
 */
package app.core;

public final class TimeOffset {
    public static final TimeOffset UNSET = new TimeOffset(-9223372036854775807L, false);
    public final long positionUs;
    public final boolean isLive;

    public TimeOffset(long positionUs, boolean isLive) {
        this.positionUs = positionUs;
        this.isLive = isLive;
    }
}
