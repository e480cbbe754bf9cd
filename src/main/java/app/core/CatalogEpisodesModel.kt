package app.core

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * One season row of a series' season list (SeasonListView): the season heading and a horizontal
 * list of its episodes (SectionAdapter's episode layout). Rows are reused across seasons: before a
 * row takes another season, clear() keeps the scroll position of the season it showed in the
 * list's cache, by season number, where binding picks it up again.
 */
class CatalogEpisodesModel(val owner: SeasonListView) : RecyclerView.ViewHolder(LinearLayout(owner.context)) {
    /** The season list this row belongs to. */
    val seasonList: SeasonListView get() = owner

    /** The season shown, or null while the row is unbound. */
    var season: SeasonEntry? = null

    val titleView: TextView = DeviceUtils.createLabel(owner.context, "", 15f, ThemeDrawables.currentPalette.textPrimary)

    /** The season's episodes, side by side. */
    val episodesView: RecyclerView = RecyclerView(owner.context)

    internal val episodesAdapter = SectionAdapter(3, this, owner)

    /** The same list, under the other names its callers give it. */
    val episodeList: RecyclerView get() = episodesView
    val recyclerView: RecyclerView get() = episodesView
    val episodeContainer: RecyclerView get() = episodesView

    /** The season the episode adapter lists: the bound one, or an empty season while unbound. */
    val content: SeasonEntry get() = season ?: EMPTY_SEASON
    val model: SeasonEntry get() = content

    init {
        val row = itemView as LinearLayout
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val pad = DeviceUtils.dpToPx(owner.context, 4)
        titleView.setPadding(0, pad, 0, pad)
        row.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        episodesView.layoutManager = LinearLayoutManager(owner.context, LinearLayoutManager.HORIZONTAL, false)
        episodesView.adapter = episodesAdapter
        episodesView.itemAnimator = null
        episodesView.clipToPadding = false
        row.addView(episodesView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Keeps the shown season's scroll position in the list's cache and unbinds the row. */
    fun clear() {
        val shown = season ?: return
        owner.cache[shown.number] = episodesView.layoutManager?.onSaveInstanceState()
        season = null
    }

    /** The same as clear, under the name the details screen uses before it rebuilds the list. */
    fun reset() = clear()

    /** Shows the bound season's episodes. */
    fun bindEpisodes() {
        episodesAdapter.notifyDataSetChanged()
    }

    /** Rebinds the episodes shown, after the selection or the watch marks changed. */
    fun refresh() {
        episodesAdapter.notifyItemRangeChanged(0, content.episodes.size)
    }

    companion object {
        private val EMPTY_SEASON = SeasonEntry(0, emptyList())
    }
}
