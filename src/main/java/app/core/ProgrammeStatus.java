package app.core;

import kotlin.jvm.internal.Intrinsics;


/**
 * Holds a message that counts as active until a time in milliseconds. The no-argument form has an
 * empty message, so it is never active.
 */
public final class ProgrammeStatus {
    public final long until;
    public final String message;

    public ProgrammeStatus() {
        this(0L, "");
    }

    public ProgrammeStatus(long until, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.until = until;
        this.message = message;
    }

    /**
     * Active only when the message is non-empty and timeMs is strictly before until. At timeMs ==
     * until the status is already inactive.
     */
    public final boolean isActiveAt(long timeMs) {
        String str = this.message;
        return str.length() > 0 && timeMs < this.until;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProgrammeStatus(message=");
        sb.append(this.message);
        sb.append(", until=");
        sb.append(this.until);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgrammeStatus)) {
            return false;
        }
        ProgrammeStatus programmeStatus = (ProgrammeStatus) other;
        return Intrinsics.areEqual(this.message, programmeStatus.message) && this.until == programmeStatus.until;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.message.hashCode() * 31;
        long j = this.until;
        // Folds the 64-bit until into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        return hashCode + ((int) (j ^ (j >>> 32)));
    }
}
