package app.core;

import java.util.Objects;

/**
 * Identifies a running feed refresh, so that the same refresh asked for twice runs once: the
 * feed key (null for every feed) and the two flags of the request.
 */
public final class FeedRefreshKey {
    public final String feed;
    public final boolean force;
    public final boolean publish;

    public FeedRefreshKey(String feed, boolean force, boolean publish) {
        this.feed = feed;
        this.force = force;
        this.publish = publish;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FeedRefreshKey)) {
            return false;
        }
        FeedRefreshKey other = (FeedRefreshKey) obj;
        return Objects.equals(feed, other.feed) && force == other.force && publish == other.publish;
    }

    @Override
    public int hashCode() {
        return Objects.hash(feed, force, publish);
    }
}
