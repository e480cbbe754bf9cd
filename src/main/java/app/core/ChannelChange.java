package app.core;

import java.util.Objects;

/**
 * One channel edit of a batch: the channel, its settings before the edit (stored or default) and
 * the settings the edit gives it.
 */
public final class ChannelChange {
    public final Channel channel;
    public final ChannelSettings before;
    public final ChannelSettings after;

    public ChannelChange(Channel channel, ChannelSettings before, ChannelSettings after) {
        this.channel = channel;
        this.before = before;
        this.after = after;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelChange)) {
            return false;
        }
        ChannelChange that = (ChannelChange) other;
        return Objects.equals(this.channel, that.channel) && Objects.equals(this.before, that.before)
                && Objects.equals(this.after, that.after);
    }

    @Override
    public final int hashCode() {
        return (Objects.hashCode(this.channel) * 31 + Objects.hashCode(this.before)) * 31 + Objects.hashCode(this.after);
    }

    @Override
    public final String toString() {
        return "ChannelChange(channel=" + this.channel + ", before=" + this.before + ", after=" + this.after + ")";
    }
}
