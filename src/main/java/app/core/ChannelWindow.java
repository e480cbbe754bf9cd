/*
 * A value object that pairs a slot number with a non-null channel and serves as both a slot id and
 * a playback intent. Equality, hashing and the string form all use both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelWindow implements AudioSlotId, PlaybackIntent {
    public final int slot;

    public final Channel channel;

    @Override
    public String toString() {
        return "Window(slot=" + slot + ", channel=" + channel + ')';
    }

    @Override
    public int hashCode() {
        // Combines the two fields with multiplier 31. For example, slot 2 with channel hash 5
        // gives 2*31+5 = 67. Equal windows always hash alike.
        return slot * 31 + channel.hashCode();
    }

    @Override
    public int getSlot() {
        return slot;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelWindow)) {
            return false;
        }
        if (slot != ((ChannelWindow) other).slot) {
            return false;
        }
        if (!Intrinsics.areEqual(channel, ((ChannelWindow) other).channel)) {
            return false;
        }
        return true;
    }

    public ChannelWindow(int slot, Channel channel) {
        // Null is rejected here, so hashCode and equals never meet a null channel.
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.slot = slot;
        this.channel = channel;
    }
}
