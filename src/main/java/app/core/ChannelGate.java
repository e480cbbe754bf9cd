package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * The recordings' way to the channel lists: the source library (also called provider) and the
 * channel access rules.
 */
public final class ChannelGate {
    public final SourceRepository library;
    public final SourceRepository provider;
    public final ChannelAccess channels;
    /** The same channel access, as the recording rules read the current policy from it. */
    public final ChannelAccess policy;

    public ChannelGate(SourceRepository library, ChannelAccess channels) {
        Intrinsics.checkNotNullParameter(library, "library");
        Intrinsics.checkNotNullParameter(channels, "channels");
        this.library = library;
        this.provider = library;
        this.channels = channels;
        this.policy = channels;
    }

    /** The stored channel of a source, or null when the source has no such channel. */
    public final Channel channel(String sourceId, String channelId) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        return this.library.getDatabase().getChannel(sourceId, channelId);
    }
}
