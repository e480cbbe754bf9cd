package app.core;

import java.util.Objects;

/** A row of the now/next list: the channel and its now/next programmes. */
public final class NowNextRow {
    public final Channel channel;
    public final NowNextProgress timing;

    public NowNextRow(Channel channel, NowNextProgress timing) {
        this.channel = channel;
        this.timing = timing;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof NowNextRow)) {
            return false;
        }
        NowNextRow that = (NowNextRow) other;
        return channel.equals(that.channel) && timing.equals(that.timing);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channel, timing);
    }
}
