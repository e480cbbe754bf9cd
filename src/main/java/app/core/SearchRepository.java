package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * What the search screen searches through: the guide's search over a source's channels,
 * programmes, films and series, run for the viewer with the default limits.
 */
public final class SearchRepository {
    public static final SearchLimits DEFAULT_OPTIONS = SearchTool.DEFAULT_LIMITS;

    public final EpgSearch source;

    public SearchRepository(EpgSearch source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Searches the scope's source for the text. */
    public final SearchResult search(SearchQuery scope, String text) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        return source.search(scope.scope, text, RequestAudience.VIEWER, DEFAULT_OPTIONS);
    }
}
