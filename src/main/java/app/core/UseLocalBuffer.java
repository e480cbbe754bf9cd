/*
 * Timeshift event that carries only the playWhenReady flag; equality, hash and text all depend on
 * that flag alone, with the position fixed at 0.
 */
package app.core;

public final class UseLocalBuffer implements TimeshiftEvent {
    public final boolean playWhenReady;

    public UseLocalBuffer(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UseLocalBuffer) {
                UseLocalBuffer intent = (UseLocalBuffer) other;
                if (this.playWhenReady == intent.playWhenReady) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The position is always 0 for this command.
        long j = 0L;
        // With j at 0 the first term is 0, so the hash is 1231 for true and 1237 for false, the
        // same values Boolean.hashCode gives.
        return (((int) (j ^ (j >>> 32))) * 31) + (this.playWhenReady ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "UseLocalBuffer(positionMs=0, playWhenReady=" + this.playWhenReady + ")";
    }
}
