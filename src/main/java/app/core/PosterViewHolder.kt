package app.core

import androidx.recyclerview.widget.RecyclerView

/**
 * A poster of a [PosterRow]: one [MediaPosterCard]. A click opens the entry through the row's
 * open callback; a poster shows its focus, and a focused poster becomes the row's selection, which
 * the row keeps across updates and saves with its scroll state.
 */
class PosterViewHolder(@JvmField val row: PosterRow, @JvmField val card: MediaPosterCard) : RecyclerView.ViewHolder(card) {

    init {
        card.setOnClickListener { entry()?.let { (row.elapsedClock as Converter).convert(it) } }
        card.setOnFocusChangeListener { _, focused ->
            card.setFocused(focused)
            if (focused) entry()?.let { row.selectedId = it.id }
        }
    }

    /** The entry at this holder's position, or null while it is not bound. */
    private fun entry(): CatalogItem? = row.items.getOrNull(bindingAdapterPosition) as CatalogItem?

    /** Shows item with its watch progress (the row's extras) and its poster, if already loaded. */
    fun bind(item: CatalogItem) {
        val poster = item.poster
        val bitmap = if (poster.isNullOrBlank()) null else row.posterLoader.load(poster, cell = card)
        card.bind(item, row.extras[item.id] as WatchProgress?, card.hasFocus(), bitmap)
    }
}
