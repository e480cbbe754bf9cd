package app.core;

/**
 * A channel found by a search or a listing, with the source it belongs to.
 */
public final class ChannelHolder {
    public final Channel channel;
    public final Config source;

    public ChannelHolder(Channel channel, Config source) {
        this.channel = channel;
        this.source = source;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChannelHolder && ((ChannelHolder) other).channel.equals(channel)
                && ((ChannelHolder) other).source.equals(source);
    }

    @Override
    public int hashCode() {
        return channel.hashCode() * 31 + source.hashCode();
    }
}
