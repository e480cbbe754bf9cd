/*
 * Holds the ChannelAccess for channel calls and names, in SUPPORTED_METHODS, the two method
 * strings channels.find and channel.watch; a null access is rejected when the object is built.
 */
package app.core;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class ChannelApi {

    public final ChannelAccess channels;

    public static final Set SUPPORTED_METHODS = ArraysKt.toSet(new String[]{"channels.find", "channel.watch"});

    public ChannelApi(ChannelAccess channelAccess) {
        Intrinsics.checkNotNullParameter(channelAccess, "channels");
        this.channels = channelAccess;
    }
}
