package app.core;

/**
 * The track choices remembered for one channel, read from the channel_tracks table. The activity
 * keeps the request of the channel it plays; the lookup is filled in once, when the read is done.
 */
public final class TrackRequest {
    public final Object channelId;
    public ChannelLookup lookup;

    public TrackRequest(Object channelId) {
        this.channelId = channelId;
    }
}
