package app.core

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.collections.EmptyList

class SeasonListView(
    context: Context,
    private val images: BitmapLoader,
    private val onFocus: ScreenActionHandler,
    private val onScroll: ActionHandler3,
    private val onEmpty: ActionTask10,
    private val onClick: ScreenActionHandler,
    private val onLongPress: ScreenActionHandler,
) : RecyclerView(context) {

    private var selection = DummyDrmSupport.newSelection(null, EmptyList.EMPTY)
    private var extras: Map<Any, Any?> = EmptyReadOnlyMap.EMPTY
    private val spacing = MediaDetailsFormatter(context, 2)
    private val cache = LinkedHashMap<Any, Any?>()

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

    private fun getTelevision(): Boolean = getMetrics().inputMode == InputSource2.DPAD

    private fun refreshVisibleHolders() {
        for (i in 0 until childCount) {
            (getChildViewHolder(getChildAt(i)) as? SeasonViewHolder)?.refresh()
        }
    }

    fun scrollToSelection(loading: Boolean) {
        // Row of the first season holding the selected episode; falls back to row 0 when none
        // matches.
        val index = selection.seasons.indexOfFirst { season ->
            season.episodes.any { episode ->
                episode.id == selection.selectedId
            }
        }.takeIf { it >= 0 } ?: 0

        // With no rows there is nothing to scroll to; onEmpty runs only while loading.
        if (adapter.itemCount == 0) {
            if (loading) {
                onEmpty.run()
            }
            return
        }

        val manager = layoutManager as LinearLayoutManager
        // Puts the target row at the top edge with zero offset.
        manager.scrollToPositionWithOffset(index, 0)
        // The follow-up action is scheduled on this view with the same index and loading flag.
        ViewScheduler.schedule(this, DeferredAction5(this, index, loading, 1))
    }
}
