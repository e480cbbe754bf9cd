package app.core;

/**
 * The outcome of refreshing one XMLTV feed. fetched is set when a request was made (whether it
 * failed or not); changed and unchanged tell a new body from a not-modified answer.
 */
public final class Feed {
    public final int programmes;
    public final String key;
    public final String url;
    public final String error;
    public final boolean fetched;
    public final boolean changed;
    public final boolean unchanged;

    public Feed(int programmes, String key, String url, String error, boolean fetched, boolean changed, boolean unchanged) {
        this.programmes = programmes;
        this.key = key;
        this.url = url;
        this.error = error;
        this.fetched = fetched;
        this.changed = changed;
        this.unchanged = unchanged;
    }
}
