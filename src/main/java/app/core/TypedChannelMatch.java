package app.core;

import java.util.Objects;

/**
 * What a channel number typed on the remote picks: the channel, or null when the number names
 * none, and its position in the visible list, or null when it is not shown there.
 */
public final class TypedChannelMatch {
    public final Channel channel;
    public final Integer visiblePosition;

    public TypedChannelMatch(Channel channel, Integer visiblePosition) {
        this.channel = channel;
        this.visiblePosition = visiblePosition;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TypedChannelMatch)) {
            return false;
        }
        TypedChannelMatch match = (TypedChannelMatch) other;
        return Objects.equals(channel, match.channel) && Objects.equals(visiblePosition, match.visiblePosition);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channel, visiblePosition);
    }

    @Override
    public String toString() {
        return "TypedChannelMatch(channel=" + channel + ", visiblePosition=" + visiblePosition + ")";
    }
}
