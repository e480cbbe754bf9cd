package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Plays a film or episode in one multiview slot (as ChannelWindow does a channel). */
public final class MediaAction implements AudioSlotId, PlaybackIntent {
    public final int slot;
    public final CatalogItem media;

    public MediaAction(int slot, CatalogItem media) {
        Intrinsics.checkNotNullParameter(media, "media");
        this.slot = slot;
        this.media = media;
    }

    @Override
    public int getSlot() {
        return slot;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof MediaAction && slot == ((MediaAction) other).slot
                && Intrinsics.areEqual(media, ((MediaAction) other).media);
    }

    @Override
    public int hashCode() {
        return slot * 31 + media.hashCode();
    }

    @Override
    public String toString() {
        return "MediaWindow(slot=" + slot + ", media=" + media + ')';
    }
}
