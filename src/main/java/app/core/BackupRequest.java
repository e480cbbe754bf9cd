package app.core;

/**
 * What the single-file backup writer (ActionFunction kind 9) reads from: the application context
 * (its preference files and logo folder) and the library database (sources, channels, history,
 * watch list and bookmarks).
 */
public final class BackupRequest {
    public final Object primary;
    public final Object secondary;

    public BackupRequest(android.content.Context context, LibraryDatabase database) {
        this.primary = context;
        this.secondary = database;
    }
}
