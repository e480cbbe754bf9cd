package app.core;

import java.util.Objects;

/**
 * Which provider resolved the channel's last stream (ChannelPlaybackController.lastProvider): the
 * source's id and the channel's id in it. Equal when both are.
 */
public final class ProviderKey {
    public final String sourceId;
    public final String channelId;

    public ProviderKey(String sourceId, String channelId) {
        this.sourceId = sourceId;
        this.channelId = channelId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProviderKey)) {
            return false;
        }
        ProviderKey that = (ProviderKey) other;
        return Objects.equals(sourceId, that.sourceId) && Objects.equals(channelId, that.channelId);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(sourceId, channelId);
    }

    @Override
    public final String toString() {
        return "ProviderKey(sourceId=" + sourceId + ", channelId=" + channelId + ")";
    }
}
