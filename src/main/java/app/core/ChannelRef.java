package app.core;

/**
 * Event: the settings of one channel changed (its name, number, visibility, lock or order).
 */
public final class ChannelRef implements EventMarker {
    public final String channelId;

    public ChannelRef(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChannelRef && ((ChannelRef) other).channelId.equals(channelId);
    }

    @Override
    public int hashCode() {
        return channelId.hashCode();
    }

    @Override
    public String toString() {
        return "ChannelRef(channelId=" + channelId + ")";
    }
}
