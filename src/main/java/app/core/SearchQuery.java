package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Where the search screen searches: one source, by id and name, and whether its films and series
 * can load more pages (every kind of source but M3U playlists).
 */
public final class SearchQuery {
    public final String sourceId;
    public final String scope;
    public final String name;
    public final boolean supportsPaging;

    public SearchQuery(String sourceId, String name, boolean supportsPaging) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(name, "name");
        this.sourceId = this.scope = sourceId;
        this.name = name;
        this.supportsPaging = supportsPaging;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchQuery)) {
            return false;
        }
        SearchQuery query = (SearchQuery) other;
        return sourceId.equals(query.sourceId) && name.equals(query.name) && supportsPaging == query.supportsPaging;
    }

    @Override
    public final int hashCode() {
        return (sourceId.hashCode() * 31 + name.hashCode()) * 31 + (supportsPaging ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "SearchScope(sourceId=" + sourceId + ", name=" + name + ", supportsPaging=" + supportsPaging + ")";
    }
}
