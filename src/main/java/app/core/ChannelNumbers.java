package app.core;

import java.util.List;

/** Channel numbers as the guide shows them: a channel's place in the library, from 1. */
public final class ChannelNumbers {
    public final List ids;

    public ChannelNumbers(List ids) {
        this.ids = ids;
    }

    /** The number of the channel, or 0 when the library does not hold it. */
    public final int numberOf(String channelId) {
        return ids.indexOf(channelId) + 1;
    }
}
