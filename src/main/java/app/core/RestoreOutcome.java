package app.core;

/**
 * What a purchase restore came to: the premium status cached before it ran, whether the backend
 * could not be reached (retry), and the backend's error, if it gave one.
 */
public final class RestoreOutcome {
    public final CachedStatus status;
    public final boolean retry;
    public final ApiError error;

    public RestoreOutcome(CachedStatus status, boolean retry, ApiError error) {
        this.status = status;
        this.retry = retry;
        this.error = error;
    }
}
