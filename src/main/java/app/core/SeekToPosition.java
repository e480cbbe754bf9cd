/*
 * Value object for a seek target in milliseconds; equality and hashing use only positionMs.
 */
package app.core;

public final class SeekToPosition implements Marker6 {
    public final long positionMs;

    public SeekToPosition(long positionMs) {
        this.positionMs = positionMs;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeekToPosition)) {
            return false;
        }
        return this.positionMs == ((SeekToPosition) obj).positionMs;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long value = this.positionMs;
        // This folds 64 bits into 32 the way Long.hashCode does; for example, 1L << 32 hashes to
        // 1.
        return (int) (value ^ (value >>> 32));
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SeekTo(positionMs=" + this.positionMs + ")";
    }
}
