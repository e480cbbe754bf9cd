package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * The films and series one source's catalogue search found; limited when either list was cut,
 * unavailable when the films could not be searched.
 */
public final class MediaMatches {
    /** What a search that may not read the source's media gives. */
    public static final MediaMatches EMPTY = new MediaMatches(CollectionsKt.emptyList(), CollectionsKt.emptyList(), false, false);

    public final List movies;
    public final List shows;
    public final boolean limited;
    public final boolean unavailable;

    public MediaMatches(List movies, List shows, boolean limited, boolean unavailable) {
        this.movies = movies;
        this.shows = shows;
        this.limited = limited;
        this.unavailable = unavailable;
    }
}
