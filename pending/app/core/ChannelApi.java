package app.core;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelApi {

    public final ChannelAccess channels;

    /**
     * Fixed set of exactly two method names declared as supported.
     */
    public static final Set SUPPORTED_METHODS = t6.m0(new String[]{"channels.find", "channel.watch"});

    public ChannelApi(ChannelAccess channelAccess) {
        Intrinsics.checkNotNullParameter(channelAccess, "channels");
        this.channels = channelAccess;
    }
}
