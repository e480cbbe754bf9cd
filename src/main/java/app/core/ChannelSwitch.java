package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * The channel that plays changes stream: to its archive (status PROVIDER_ARCHIVE, a programme from
 * startMs, at position) or back to live. ChannelEventHandler.handleChannelSwitch plays it.
 */
public final class ChannelSwitch {
    public final Channel channel;
    public final ResolvedStream stream;
    public final long startMs;
    public final long position;
    public final boolean resumePlaying;
    public final ChannelPlaybackMode status;
    public final Programme programme;
    /** The player that plays keeps playing the new stream instead of a new player being made. */
    public final boolean reusePlayer;
    /** The title of the played item: the programme's, else the channel's name. */
    public final String title;

    public ChannelSwitch(Channel channel, ResolvedStream stream, long startMs, long position, boolean resumePlaying, ChannelPlaybackMode status, Programme programme, boolean reusePlayer) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(stream, "stream");
        Intrinsics.checkNotNullParameter(status, "status");
        this.channel = channel;
        this.stream = stream;
        this.startMs = startMs;
        this.position = position;
        this.resumePlaying = resumePlaying;
        this.status = status;
        this.programme = programme;
        this.reusePlayer = reusePlayer;
        this.title = programme != null ? programme.getTitle() : channel.getName();
    }

    /** Bit 128 of mask marks reusePlayer omitted, and the player is then reused. */
    public ChannelSwitch(Channel channel, ResolvedStream stream, long startMs, long position, boolean resumePlaying, ChannelPlaybackMode status, Programme programme, int mask) {
        this(channel, stream, startMs, position, resumePlaying, status, programme, (mask & 128) != 0);
    }
}
