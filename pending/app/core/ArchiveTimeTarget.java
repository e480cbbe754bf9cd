/*
 * Value object carrying a single target time in milliseconds as a LivePipe. Two instances are
 * equal exactly when their times match, and hashCode folds the high 32 bits of the time into the
 * low 32, as Long.hashCode does.
 */
package app.core;

public final class ArchiveTimeTarget implements LivePipe {
    public final long targetTimeMs;

    public ArchiveTimeTarget(long targetTimeMs) {
        super();
        this.targetTimeMs = targetTimeMs;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof ArchiveTimeTarget)) {
            return false;
        }

        return this.targetTimeMs == ((ArchiveTimeTarget)other).targetTimeMs;
    }

    @Override
    public final int hashCode() {
        long value = this.targetTimeMs;
        return (int)(value ^ value >>> 0x20);
    }

    @Override
    public final String toString() {
        return "OpenArchive(targetTimeMs=" + this.targetTimeMs + ")";
    }
}
