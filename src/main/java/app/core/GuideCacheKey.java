package app.core;

import java.util.Objects;

/**
 * Key of the guide's fetch cache: the channel, whether descriptions were kept, and the span's
 * bounds in 15-minute slots.
 */
public final class GuideCacheKey {
    public final GuideChannel channel;
    public final boolean descriptions;
    public final long fromSlot;
    public final long toSlot;

    public GuideCacheKey(GuideChannel channel, boolean descriptions, long fromSlot, long toSlot) {
        this.channel = channel;
        this.descriptions = descriptions;
        this.fromSlot = fromSlot;
        this.toSlot = toSlot;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GuideCacheKey)) {
            return false;
        }
        GuideCacheKey other = (GuideCacheKey) obj;
        return channel.equals(other.channel) && descriptions == other.descriptions && fromSlot == other.fromSlot && toSlot == other.toSlot;
    }

    @Override
    public int hashCode() {
        return Objects.hash(channel, descriptions, fromSlot, toSlot);
    }
}
