package app.core;

/**
 * A requested change to one channel: how its settings change, and its favourite mark (null
 * leaves the mark as it is).
 */
public final class ChannelPatch {
    public final Converter update;
    public final Boolean favorite;

    public ChannelPatch(Converter update, Boolean favorite) {
        this.update = update;
        this.favorite = favorite;
    }

    /** The settings after the change; may throw IllegalStateException("stale_channel"). */
    public final ChannelSettings apply(ChannelSettings before) {
        return (ChannelSettings) update.convert(before);
    }
}
