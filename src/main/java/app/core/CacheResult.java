package app.core;

import java.util.List;

/**
 * The channels a channel search found (ChannelHolder items, best match first); truncated when not
 * every source or page could be searched, cut when more matched than the limit.
 */
public final class CacheResult {
    public final List channels;
    public final boolean truncated;
    public final boolean cut;

    public CacheResult(List channels, boolean truncated, boolean cut) {
        this.channels = channels;
        this.truncated = truncated;
        this.cut = cut;
    }
}
