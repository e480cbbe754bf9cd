/*
 * Immutable value pairing a Channel with a Programme, with equality, hashing and text built from
 * both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeSearchResult {

    public final Channel channel;
    public final Programme programme;

    public ProgrammeSearchResult(Channel channel, Programme programme) {
        // Both must be non-null, which lets hashCode call hashCode on them without null checks.
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(programme, "programme");

        this.channel = channel;
        this.programme = programme;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ProgrammeSearchResult)) {
            return false;
        }

        ProgrammeSearchResult that = (ProgrammeSearchResult) other;

        if (!Intrinsics.areEqual(this.channel, that.channel)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.programme, that.programme)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Channel's hash times 31 plus the programme's hash, so swapping which values sit in the
        // two fields changes the result in most cases.
        int hashCode = this.channel.hashCode() * 31;

        return this.programme.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        // Prints both fields through their own toString.
        return "ProgrammeSearchResult(channel=" + this.channel + ", programme=" + this.programme + ")";
    }
}
