package app.core;

/** Event: a programme of a channel was bookmarked (bookmarked true) or its bookmark was removed. */
public final class BookmarkRecord implements EventMarker {
    public final String sourceId;
    public final String channelId;
    public final String providerId;
    public final long startMs;
    public final long endMs;
    public final boolean bookmarked;

    public BookmarkRecord(String sourceId, String channelId, String providerId, long startMs, long endMs, boolean bookmarked) {
        this.sourceId = sourceId;
        this.channelId = channelId;
        this.providerId = providerId;
        this.startMs = startMs;
        this.endMs = endMs;
        this.bookmarked = bookmarked;
    }
}
