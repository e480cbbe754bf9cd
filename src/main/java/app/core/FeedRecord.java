package app.core;

/**
 * One row of epg_feeds: the feed's key and url, when it was last fetched and checked, the
 * validators for a conditional request, its counts and its last error.
 */
public final class FeedRecord {
    public final String key;
    public final String url;
    public final Long fetchedAt;
    public final Long checkedAt;
    public final String etag;
    public final String lastModified;
    public final int programmes;
    public final int channels;
    public final String error;

    public FeedRecord(String key, String url, Long fetchedAt, Long checkedAt, String etag, String lastModified, int programmes, int channels, String error) {
        this.key = key;
        this.url = url;
        this.fetchedAt = fetchedAt;
        this.checkedAt = checkedAt;
        this.etag = etag;
        this.lastModified = lastModified;
        this.programmes = programmes;
        this.channels = channels;
        this.error = error;
    }
}
