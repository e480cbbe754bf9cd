package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens multi-view with the given channels, one a slot (slots of them), optionally started from a
 * media item that plays (origin).
 */
public final class MultiViewCommand implements Marker6 {
    public final int slots;
    public final List channels;
    public final CatalogItem origin;

    public MultiViewCommand(int slots, List channels, CatalogItem origin) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        this.slots = slots;
        this.channels = channels;
        this.origin = origin;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MultiViewCommand)) {
            return false;
        }
        MultiViewCommand that = (MultiViewCommand) other;
        return slots == that.slots && channels.equals(that.channels) && Intrinsics.areEqual(origin, that.origin);
    }

    @Override
    public int hashCode() {
        return (slots * 31 + channels.hashCode()) * 31 + (origin == null ? 0 : origin.hashCode());
    }

    @Override
    public String toString() {
        return "MultiView(slots=" + slots + ", channels=" + channels + ", origin=" + origin + ")";
    }
}
