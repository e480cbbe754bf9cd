/*
 * Value holding a seek offset in milliseconds; equality and hash depend only on deltaMs.
 */
package app.core;

public final class SeekPosition implements Marker6 {
    public final long deltaMs;

    public SeekPosition(long deltaMs) {
        this.deltaMs = deltaMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeekPosition)) {
            return false;
        }
        SeekPosition that = (SeekPosition) other;
        if (this.deltaMs != that.deltaMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = this.deltaMs;
        // Folds the 64 bits into an int by XORing the high half onto the low half, so deltaMs 5000
        // hashes to 5000 and -1 hashes to 0.
        return (int) (j ^ (j >>> 32));
    }

    @Override
    public final String toString() {
        return "Seek(deltaMs=" + this.deltaMs + ")";
    }
}
