package app.core

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SeasonListView(
    context: Context,
    @JvmField val images: BitmapLoader,
    @JvmField val onFocus: ScreenActionHandler,
    @JvmField val onOpen: EpisodePlayHandler,
    @JvmField val onExitTop: ActionTask10,
    @JvmField val onClick: ScreenActionHandler,
    val onLongPress: ScreenActionHandler,
) : RecyclerView(context) {

    @JvmField var selection = SeriesBrowserState(null, emptyList<SeasonEntry>())
    @JvmField var extras: Map<String, WatchProgress> = emptyMap()
    @JvmField val spacing = MediaDetailsFormatter(context, 2)
    val cache = LinkedHashMap<Any?, Any?>()

    private val adapter = ContentAdapter(5, this)

    init {
        tag = "catalog:seasons"
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
            isItemPrefetchEnabled = false
        }
        setAdapter(adapter)
        itemAnimator = null
        isSoundEffectsEnabled = false
        isFocusable = true
    }

    private fun getMetrics(): ScreenMetrics = currentUiLayout(context)

    private fun getTelevision(): Boolean = getMetrics().inputMode == InputMode.DPAD

    private fun refreshVisibleHolders() {
        for (i in 0 until childCount) {
            (getChildViewHolder(getChildAt(i)) as? CatalogEpisodesModel)?.refresh()
        }
    }

    fun scrollToSelection(loading: Boolean) {
        // Row of the first season holding the selected episode; falls back to row 0 when none
        // matches.
        val index = (selection.seasons as List<SeasonEntry>).indexOfFirst { season ->
            season.episodes.any { episode ->
                episode.id == selection.selectedId
            }
        }.takeIf { it >= 0 } ?: 0

        // With no rows there is nothing to scroll to; focus leaves through onExitTop, only while loading.
        if (adapter.itemCount == 0) {
            if (loading) {
                onExitTop.call()
            }
            return
        }

        val manager = layoutManager as LinearLayoutManager
        // Puts the target row at the top edge with zero offset.
        manager.scrollToPositionWithOffset(index, 0)
        // The follow-up action is scheduled on this view with the same index and loading flag.
        ViewUtils.post(this, EpisodeScrollTask(this, index, loading, 1))
    }

    /** The holder of the season row at [index], or null while that row is not laid out. */
    fun findRowHolder(index: Int): RecyclerView.ViewHolder? = findViewHolderForAdapterPosition(index)

    /** The view holder of one of the list's child views. */
    fun holderOf(child: android.view.View): RecyclerView.ViewHolder = getChildViewHolder(child)

    companion object {
        /** True on a d-pad (television) layout. */
        @JvmStatic
        fun isTelevision(view: SeasonListView): Boolean = view.getTelevision()

        /** Rebinds the visible seasons' episodes, after the selection or watch marks changed. */
        @JvmStatic
        fun refreshItems(view: SeasonListView) = view.refreshVisibleHolders()
    }
}
