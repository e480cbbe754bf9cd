/*
 * Holds one immutable snapshot of a search: scope, query text, results, loading and failed flags,
 * and a map of provider pages. Changes are made by building a new state through copy, whose mask
 * chooses which fields carry over, and equals, hashCode and toString cover all six fields.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SearchState {
    public final boolean failed;
    public final boolean loading;
    public final Map providerPages;
    public final SearchQuery scope;
    public final SearchResult results;
    public final String query;

    public SearchState(SearchQuery scope, String query, SearchResult results, boolean loading, boolean failed, Map providerPages) {
        Intrinsics.checkNotNullParameter(query, "query");
        this.scope = scope;
        this.query = query;
        this.results = results;
        this.loading = loading;
        this.failed = failed;
        this.providerPages = providerPages;
    }

    // Set mask bits keep the current query, results, failed flag or provider pages.
    public static SearchState copy(SearchState state, String query, SearchResult results, boolean loading, boolean failed, Map providerPages, int mask) {
        // Scope is always carried over and loading always comes from the argument; mask 0x36 with
        // loading true changes only the loading flag.
        String newQuery = query;
        SearchQuery scope = state.scope;
        if ((mask & 2) != 0) {
            newQuery = state.query;
        }
        if ((mask & 4) != 0) {
            results = state.results;
        }
        boolean newFailed = (mask & 0x10) != 0 ? state.failed : failed;
        Map newProviderPages = (mask & 0x20) != 0 ? state.providerPages : providerPages;
        // Null checks run after the mask is applied, so a null argument is allowed when its bit
        // keeps the old value.
        Intrinsics.checkNotNullParameter(newQuery, "query");
        Intrinsics.checkNotNullParameter(results, "results");
        Intrinsics.checkNotNullParameter(newProviderPages, "providerPages");
        return new SearchState(scope, newQuery, results, loading, newFailed, newProviderPages);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchState)) {
            return false;
        }
        SearchState searchState = (SearchState) obj;
        return Intrinsics.areEqual(this.scope, searchState.scope) && Intrinsics.areEqual(this.query, searchState.query) && Intrinsics.areEqual(this.results, searchState.results) && this.loading == searchState.loading && this.failed == searchState.failed && Intrinsics.areEqual(this.providerPages, searchState.providerPages);
    }

    @Override
    public final int hashCode() {
        SearchQuery searchQuery = this.scope;
        // Booleans hash as 1231 and 1237, as Boolean.hashCode does, and a null scope counts as 0.
        return this.providerPages.hashCode() + ((((((this.results.hashCode() + StringBuilders.combineHash((searchQuery == null ? 0 : searchQuery.hashCode()) * 31, 31, this.query)) * 31) + (this.loading ? 1231 : 1237)) * 31) + (this.failed ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        SearchQuery searchQuery = this.scope;
        String query = this.query;
        SearchResult searchResult = this.results;
        boolean loading = this.loading;
        boolean failed = this.failed;
        Map map = this.providerPages;
        StringBuilder sb = new StringBuilder("SearchState(scope=");
        sb.append(searchQuery);
        sb.append(", query=");
        sb.append(query);
        sb.append(", results=");
        sb.append(searchResult);
        sb.append(", loading=");
        sb.append(loading);
        sb.append(", failed=");
        sb.append(failed);
        sb.append(", providerPages=");
        sb.append(map);
        sb.append(")");
        return sb.toString();
    }

    /** The state before any search: no scope, no query, no results. */
    public SearchState() {
        // Mask 63 includes bits 1, 2 and 8, the only ones the four-argument constructor reads, so
        // the null arguments give way to a null scope, an empty query and loading false.
        this(null, null, false, 63);
    }

    public SearchState(SearchQuery searchQuery, String query, boolean loading, int mask) {
        // Bit 1 drops the scope, 2 gives an empty query and 8 clears loading; results always start
        // as a new empty SearchResult, failed as false and provider pages as the empty map, and a
        // null query with bit 2 clear throws.
        this((mask & 1) != 0 ? null : searchQuery, (mask & 2) != 0 ? "" : query, new SearchResult(), (mask & 8) != 0 ? false : loading, false, EmptyReadOnlyMap.EMPTY);
    }
}
