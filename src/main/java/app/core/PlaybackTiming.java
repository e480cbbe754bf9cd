/*
 * Holds position, speed and duration. The no-argument constructor fills them with fixed minimum
 * sentinel values. The int constructor leaves all three at zero.
 */
package app.core;

public final class PlaybackTiming {
    public long positionUs;
    public float speed;
    public long durationUs;

    public PlaybackTiming() {
        this.positionUs = -9223372036854775807L;
        this.speed = -3.4028235E38f;
        this.durationUs = -9223372036854775807L;
    }

    public PlaybackTiming(int i) {
    }
}
