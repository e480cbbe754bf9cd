package app.core;

/** A channel of the agent's guide overview and whether it is one of the viewer's favourites. */
public final class ChannelEntry {
    public final ChannelHolder holder;
    public final boolean favorite;

    public ChannelEntry(ChannelHolder holder, boolean favorite) {
        this.holder = holder;
        this.favorite = favorite;
    }
}
