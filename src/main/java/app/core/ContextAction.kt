package app.core

import android.content.Context
import bg.orbit.tv.R

/**
 * The phone guide's More button ([kind] 27, the merged lambda's kind for it): a sheet of the
 * places the bottom bar has no button for, each opening its place.
 */
class ContextAction(val kind: Int, val context: Context, val guide: TvGuideView) : ResultTask {
    override fun call(): Any {
        val rest = guide.destinations.filterNot { Destinations.guideSymbols.contains(it.symbol) }
        DeviceUtils.showSheet(
            context, context.getString(R.string.nav_more), rest.map { Pair<String, Any>(it.label, it.action) },
            null, 0, null, "sheet:guide_more", null, null, null, null, null, null, 8156
        )
        return Unit
    }
}
