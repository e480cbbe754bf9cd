package app.core;

/** Loads a subtitle file from a film folder (its id) at the given path into what plays. */
public final class SubtitleFileEvent extends ScreenCommand {
    public final String folderId;
    public final String path;

    public SubtitleFileEvent(String folderId, String path) {
        this.folderId = folderId;
        this.path = path;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof SubtitleFileEvent
                && java.util.Objects.equals(this.folderId, ((SubtitleFileEvent) other).folderId)
                && java.util.Objects.equals(this.path, ((SubtitleFileEvent) other).path);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(folderId, path);
    }

    @Override
    public final String toString() {
        return "SubtitleFileEvent(folderId=" + folderId + ", path=" + path + ")";
    }
}
