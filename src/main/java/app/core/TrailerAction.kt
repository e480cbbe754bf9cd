package app.core

import bg.orbit.tv.R

/**
 * The trailer button of the catalog details screen. [kind] is the merged lambda's kind; kind 1 is
 * this button. With a trailer it opens like the compact layout's trailer button (CatalogDetailsAction
 * action 4); without one it says that the trailer address is not valid.
 */
class TrailerAction(val kind: Int, val view: CatalogDetailsView, val available: Boolean) : ResultTask {
    override fun call(): Any {
        if (available) {
            CatalogDetailsAction(view, 4).call()
        } else {
            view.menuListener.activity.showMessage(view.context.getString(R.string.external_media_invalid_trailer))
        }
        return Unit
    }
}
