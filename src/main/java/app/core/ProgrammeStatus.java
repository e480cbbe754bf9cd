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

    /**
     * Whether the channel's catch-up archive holds the programme at now: the channel keeps archive
     * days, the programme has begun and has not fallen out of the window yet, and an M3U source
     * names how its archive is reached (a template, or the flussonic or shift type).
     */
    public static boolean isProgrammeAiring(Channel channel, Programme programme, ServerType kind, long now) {
        int days = channel.getArchiveDays();
        if (days <= 0 || programme.getStart() > now || programme.getEnd() <= now - days * 86400000L) {
            return false;
        }
        if (kind != ServerType.M3U) {
            return true;
        }
        String template = channel.getCatchupTemplate();
        String type = channel.getCatchupType();
        return template != null && !template.trim().isEmpty()
                || "flussonic".equals(type) || "fs".equals(type) || "shift".equals(type);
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
