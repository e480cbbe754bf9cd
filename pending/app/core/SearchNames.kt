package app.core

// The search's types under the names its result handlers give them.

/** A result section that pages (movies, shows). */
typealias SearchCategory = SearchSection

/** The search's state holder and runner. */
typealias SearchViewModel = SearchController

/** The same result with the movies or the series replaced. */
fun SearchResult.copy(
    movies: List<*> = films,
    series: List<*> = this.series,
): SearchResult = SearchResult(movies, series, channels, programmes, programmeMap, truncated, filmsLocked, sourceNames)

/** The same state with the named parts replaced (the scope and query stay). */
fun SearchState.copy(
    results: SearchResult = this.results,
    loading: Boolean = this.loading,
    failed: Boolean = this.failed,
    providerPages: Map<*, *> = this.providerPages,
): SearchState = SearchState(scope, query, results, loading, failed, providerPages)
