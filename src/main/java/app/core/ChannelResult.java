/*
 * Immutable pair of a channels list and a non-null epgUrls list, compared by both fields.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelResult {
    public final Object channels;
    public final List epgUrls;

    public ChannelResult(List channels, List epgUrls) {
        // Only epgUrls is checked for null. channels may be null and is stored as an Object.
        Intrinsics.checkNotNullParameter(epgUrls, "epgUrls");
        this.channels = channels;
        this.epgUrls = epgUrls;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ChannelResult) && Intrinsics.areEqual(this.channels, ((ChannelResult) obj).channels) && Intrinsics.areEqual(this.epgUrls, ((ChannelResult) obj).epgUrls);
        }
        return true;
    }

    public final int hashCode() {
        // A null channels value contributes 0, so the hash is the channels hash times 31 plus the
        // epgUrls hash.
        return this.epgUrls.hashCode() + ((this.channels == null ? 0 : this.channels.hashCode()) * 31);
    }

    public final String toString() {
        return "ChannelResult(channels=" + this.channels + ", epgUrls=" + this.epgUrls + ")";
    }
}
