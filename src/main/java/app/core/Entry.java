package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * One folder of the film library's catalog: the folder, the films its last scan found and when
 * that scan ended (0 before the first scan). Stored as JSON by MovieLibrary, so the field names
 * are the stored keys.
 */
public final class Entry {
    private final MovieFolder folder;
    private final List<CatalogItem> movies;
    private final long updatedAt;

    public Entry(MovieFolder folder, List movies, long updatedAt) {
        Intrinsics.checkNotNullParameter(folder, "folder");
        Intrinsics.checkNotNullParameter(movies, "movies");
        this.folder = folder;
        this.movies = movies;
        this.updatedAt = updatedAt;
    }

    /** The same entry with another folder; the films and the scan time stay. */
    public static Entry copy(Entry entry, MovieFolder folder) {
        return new Entry(folder, entry.getMovies(), entry.updatedAt);
    }

    public final MovieFolder getFolder() {
        return folder;
    }

    public final MovieFolder getValue() {
        return folder;
    }

    /** The films; a catalog written without them reads as none. */
    public final List getMovies() {
        return movies == null ? kotlin.collections.EmptyList.INSTANCE : movies;
    }

    public final List getItems() {
        return getMovies();
    }

    public final List items() {
        return getMovies();
    }

    public final List getEntries() {
        return getMovies();
    }

    public final long getUpdatedAt() {
        return updatedAt;
    }

    public final long lastSeen() {
        return updatedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Entry)) {
            return false;
        }
        Entry entry = (Entry) other;
        return folder.equals(entry.folder) && getMovies().equals(entry.getMovies()) && updatedAt == entry.updatedAt;
    }

    @Override
    public final int hashCode() {
        return (folder.hashCode() * 31 + getMovies().hashCode()) * 31 + Long.hashCode(updatedAt);
    }

    @Override
    public final String toString() {
        return "Entry(folder=" + folder + ", movies=" + getMovies().size() + ", updatedAt=" + updatedAt + ")";
    }
}
