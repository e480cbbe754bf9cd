/*
 * Immutable key for a programme: channel, provider id, and start and end times in milliseconds.
 * Equality and hash cover all four fields, so two keys match only if every field agrees. The
 * static of method derives a key from a channel and a programme through ProgrammeKeyFactory.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeKey {
    private final SourceChannelKey channel;
    private final long endMs;
    private final String providerId;
    private final long startMs;

    public final SourceChannelKey getChannel() {
        return this.channel;
    }

    public final long getEndMs() {
        return this.endMs;
    }

    public final String getProviderId() {
        return this.providerId;
    }

    public final long getStartMs() {
        return this.startMs;
    }

    /** The programme's start and end, under the names a bookmark's schedule is read by. */
    public final long getStart() {
        return this.startMs;
    }

    /**
     * Returns the same value as getEndMs, as the counterpart of getStart.
     */
    public final long getEnd() {
        return this.endMs;
    }

    public ProgrammeKey(SourceChannelKey channel, String providerId, long startMs, long endMs) {
        super();
        // A null channel or providerId throws here, so equals and hashCode can use both fields
        // without null checks.
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(providerId, "providerId");
        this.channel = channel;
        this.providerId = providerId;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final boolean equals(Object object1) {
        boolean areEqual = true;
        if(this == object1) {
            return areEqual;
        }

        if(!(object1 instanceof ProgrammeKey)) {
            return false;
        }

        ProgrammeKey other = (ProgrammeKey) object1;
        if(!Intrinsics.areEqual(this.channel, other.channel) || !Intrinsics.areEqual(this.providerId, other.providerId) || this.startMs != other.startMs || this.endMs != other.endMs) {
            areEqual = false;
        }

        return areEqual;
    }

    @Override
    public final int hashCode() {
        // Channel hash times 31 is combined with providerId by mixHash. Each long is then folded
        // to an int by XORing its high and low halves. For example, a startMs of 2^32 + 5 folds to
        // 1 XOR 5 = 4.
        int hash = StringBuilders.mixHash(this.channel.hashCode() * 0x1F, 0x1F, this.providerId);
        long startMs = this.startMs;
        long endMs = this.endMs;
        return (hash + (int)(startMs ^ (startMs >>> 0x20))) * 0x1F + (int)(endMs ^ (endMs >>> 0x20));
    }

    @Override
    public final String toString() {
        return "ProgrammeKey(channel=" + this.channel + ", providerId=" + this.providerId + ", startMs=" + this.startMs + ", endMs="
                + this.endMs + ")";
    }

    public static final ProgrammeKeyFactory Companion = new ProgrammeKeyFactory();

    /** The key of a programme on a channel (ProgrammeKeyFactory.of). */
    public static ProgrammeKey of(SourceChannelKey channel, Programme programme) {
        return ProgrammeKeyFactory.of(channel, programme);
    }
}
