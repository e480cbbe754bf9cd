/*
 * Value object holding a millisecond timestamp as an ArchiveTimeOrigin, with equality and hash
 * based only on atMs.
 */
package app.core;

public final class OpenedAt implements ArchiveTimeOrigin {

    public final long atMs;

    public OpenedAt(long atMs) {
        this.atMs = atMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenedAt)) {
            return false;
        }

        OpenedAt other = (OpenedAt) obj;
        return this.atMs == other.atMs;
    }

    @Override
    public final int hashCode() {
        long atMs = this.atMs;
        // Folds the high 32 bits into the low ones, which gives the same result as
        // Long.hashCode(atMs).
        return (int) (atMs ^ (atMs >>> 32));
    }

    @Override
    public final String toString() {
        return "Opened(atMs=" + this.atMs + ")";
    }
}
