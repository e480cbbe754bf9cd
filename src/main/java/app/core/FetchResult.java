package app.core;

/**
 * Outcome of a conditional fetch: whether the server said the content is unchanged, the etag and
 * last-modified values it sent, and what the reader made of the body.
 */
public final class FetchResult {
    public final boolean notModified;
    public final String etag;
    public final String lastModified;
    public final Object value;

    public FetchResult(boolean notModified, String etag, String lastModified, Object value) {
        this.notModified = notModified;
        this.etag = etag;
        this.lastModified = lastModified;
        this.value = value;
    }
}
