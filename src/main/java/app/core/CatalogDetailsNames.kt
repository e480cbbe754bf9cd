package app.core

import android.content.Context

// The names the catalog details screen (CatalogDetailsView) and its episode list give the app's
// own types and helpers.

/** A click or state callback of the details screen: a task run without arguments (ResultTask). */
typealias ClickCallback = ResultTask
typealias StateCallback = ResultTask

/** The UI metrics for the context's current configuration (ViewHelper.currentUiLayout). */
fun currentUiLayout(context: Context): ScreenMetrics = ViewHelper.currentUiLayout(context)

/** The three text sizes, in sp, of a details layout: title, metadata line and body text. */
data class TypeScale(val titleSize: Float, val metaSize: Float, val bodySize: Float)

/**
 * The watchlist button's label and what a press does: [add] is true when the press adds the
 * entry to the list, false when it removes it.
 */
data class WatchlistLabel(@JvmField val labelRes: Int, val add: Boolean)

/** The shared image cache of the poster and logo loaders (CacheFactory.create). */
object MemoryCacheFactory {
    @JvmStatic
    fun createCache(context: Context): MemoryCache = CacheFactory.create(context)
}
