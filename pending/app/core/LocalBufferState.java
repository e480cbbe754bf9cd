/*
 * A value object holding a playback position in milliseconds with two flags. Two instances are
 * equal only when all three fields match, and the hash is built from the same three fields.
 */
package app.core;

public final class LocalBufferState implements LivePipe {
    public final long positionMs;
    public final boolean playWhenReady;
    public final boolean atLive;

    public LocalBufferState(long positionMs, boolean playWhenReady, boolean atLive) {
        this.positionMs = positionMs;
        this.playWhenReady = playWhenReady;
        this.atLive = atLive;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocalBufferState)) return false;
        LocalBufferState that = (LocalBufferState) other;
        if (this.positionMs != that.positionMs) return false;
        if (this.playWhenReady != that.playWhenReady) return false;
        return this.atLive == that.atLive;
    }

    @Override
    public final int hashCode() {
        long position = this.positionMs;
        // Folds the 64-bit position into 32 bits by XOR-ing its high half into its low half, as
        // Long.hashCode does.
        int positionHash = (int) (position ^ (position >>> 32));
        // Booleans hash to 1231 or 1237 as in Boolean.hashCode, and each step multiplies by 31
        // before adding the next field.
        return ((positionHash * 31 + (this.playWhenReady ? 1231 : 1237)) * 31 + (this.atLive ? 1231 : 1237));
    }

    @Override
    public final String toString() {
        return "PlayLocalBuffer(positionMs=" + this.positionMs + ", playWhenReady=" + this.playWhenReady + ", atLive=" + this.atLive + ")";
    }
}
