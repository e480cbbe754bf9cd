package app.core

import android.content.Context
import android.widget.ScrollView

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

// The search screen's (SearchScreen) names for the search's types and the views it shows.

/** The source of the posters' image bytes, as the poster rows take it. */
typealias ImageLoader = Converter

/** A row of posters (films or series). */
typealias PosterRowView = PosterRow

/** Where a poster row stood: its first visible item, offset and selection. */
typealias PosterScrollState = MediaPosterRowState

/** The search screen's chips and buttons. */
typealias ChipButton = ActionButton

/** The results of a search at a source. */
typealias RemoteSearchResults = SearchResult

/** How far the provider's pages of a section were loaded. */
typealias ProviderPageState = SearchProviderPaging

/** A window's width class. */
typealias WidthClass = WindowSizeClass

/** Whether the source's films and series can load further pages from its provider. */
val SearchQuery.enabled: Boolean
    get() = supportsPaging

/** The source's name, as the source chip shows it. */
val SearchQuery.label: String
    get() = name

/**
 * The text a query searches for: the query normalized as the search controller normalizes it, or
 * null when nothing is left to search.
 */
fun SearchQuery(text: String): String? = AppInitializer.normalize(text).takeIf { it.isNotEmpty() }

/** The films found. */
@Suppress("UNCHECKED_CAST")
val SearchResult.movies: List<CatalogItem>
    get() = films as List<CatalogItem>

/** The series found. */
@Suppress("UNCHECKED_CAST")
val SearchResult.shows: List<CatalogItem>
    get() = series as List<CatalogItem>

/** Whether the source stopped the results short. */
val SearchResult.limited: Boolean
    get() = truncated

/** The programmes on now, by channel, which the channel rows show. */
val SearchResult.current: Map<*, *>
    get() = programmeMap

/**
 * A poster row as the search screen makes it: a click on a poster runs onItemClick, and the
 * posters' bytes come from imageLoader.
 */
fun PosterRowView(context: android.app.Activity, onItemClick: Converter, imageLoader: ImageLoader): PosterRow =
    PosterRow(context, onItemClick, imageLoader, ViewHelper.currentUiLayout(context), 32)

/** Shows these items, keeping the selection where it still is. */
fun PosterRow.updateItems(items: List<*>) = PosterRow.`updateItems$default`(this, items, null, 2)

/** The search screen's scrolling results; it belongs to the screen that made it. */
class ResultsScrollView(val screen: SearchScreen, context: Context) : ScrollView(context)

/**
 * What the search screen puts back after a rebuild: the typed query, the results' scroll and
 * focus, each poster row's position, the channel row's position and the programme panel's state.
 */
data class SearchScreenState(
    val query: String,
    val scrollY: Int,
    val focusTag: Any?,
    val rowStates: Map<SearchSection, PosterScrollState>,
    val channelState: SearchChannelRowState?,
    val programmeState: ProgrammeSearchRequest?,
)

/** A callback that does nothing: a long press on a channel of the search results. */
object NoOpConverter : Converter {
    override fun convert(obj: Any?): Any? = Unit
}
