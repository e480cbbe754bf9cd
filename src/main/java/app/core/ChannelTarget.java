package app.core;

import java.util.Objects;

/**
 * What an external player is asked to play when it is a channel: the channel, and the archived
 * programme when catch-up is played (null for live).
 */
public final class ChannelTarget implements Labeled {
    public final Channel channel;
    public final Programme programme;

    public ChannelTarget(Channel channel, Programme programme) {
        this.channel = channel;
        this.programme = programme;
    }

    @Override
    public final String getLabel() {
        return this.channel.getName();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelTarget)) {
            return false;
        }
        ChannelTarget target = (ChannelTarget) other;
        return Objects.equals(this.channel, target.channel) && Objects.equals(this.programme, target.programme);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.channel) * 31 + Objects.hashCode(this.programme);
    }

    @Override
    public final String toString() {
        return "ChannelTarget(channel=" + this.channel + ", programme=" + this.programme + ')';
    }
}
