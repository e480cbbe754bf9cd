package app.core;

/**
 * The subtitle to pick again once the stream that played it comes back (its key), by the track's
 * label; restored is set once it has been picked.
 */
public final class SubtitleRestore {
    public Object playingKey;
    public Object trackLabel;
    public boolean restored;
}
