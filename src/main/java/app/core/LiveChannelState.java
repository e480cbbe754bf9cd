/*
 * Value type pairing a channel with an optional archive programme; equals, hashCode and toString
 * all cover both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class LiveChannelState implements ChannelState {
    public final Channel channel;
    @Nullable
    public final Programme archive;

    public LiveChannelState(Channel channel, @Nullable Programme archive) {
        this.channel = channel;
        this.archive = archive;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof LiveChannelState)) return false;
        LiveChannelState that = (LiveChannelState) other;
        if (!Intrinsics.areEqual(this.channel, that.channel)) return false;
        if (!Intrinsics.areEqual(this.archive, that.archive)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.channel.hashCode();
        // Uses the 31-multiplier scheme over both fields, and a null archive counts as 0. States
        // that are equal by equals therefore hash alike, but a null channel makes this throw.
        result = result * 31 + (this.archive == null ? 0 : this.archive.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Live(channel=" + this.channel + ", archive=" + this.archive + ")";
    }
}
