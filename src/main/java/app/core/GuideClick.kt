package app.core

import android.view.View

/**
 * The channel guide's buttons (TvGuideView), told apart by kind: the channel's programmes, search,
 * stopping the preview, playlists and groups, sorting, the day strip, refreshing and the
 * programme's details.
 */
class GuideClick(private val guide: TvGuideView, private val kind: Int) : ResultTask {
    override fun call(): Any? {
        val callbacks = guide.callbacks
        when (kind) {
            0 -> callbacks.showLayout(GuideLayout.CHANNEL)
            1, 2, 3, 16 -> callbacks.openSearch()
            // The preview's button stops what plays in it, or starts the chosen channel again.
            4, 5 -> {
                val playing = callbacks.playingChannel
                if (callbacks.mainActivity.player == null && playing != null) callbacks.mainActivity.playChannel(playing)
                else callbacks.mainActivity.stopPlayback(false)
                callbacks.refresh()
            }
            6, 8, 18 -> callbacks.selectGroup(null)
            9 -> callbacks.openCustom()
            10 -> callbacks.chooseSort()
            11 -> callbacks.shiftDay(-1)
            12 -> callbacks.jumpToNow()
            13 -> callbacks.shiftDay(1)
            14 -> callbacks.retryProgrammes()
            15 -> guide.showSelectedProgramme()
            17 -> callbacks.clearSearch()
            7 -> callbacks.chooseDay()
            else -> throw IllegalArgumentException("guide click kind $kind")
        }
        return Unit
    }
}

/**
 * The channel guide's clickable views: the preview surface plays the selected channel, the
 * programme line opens the programme, the heading opens the groups, the star marks the selected
 * channel as a favourite or takes the mark away.
 */
class GuideClickListener(private val guide: TvGuideView, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val callbacks = guide.callbacks
        when (kind) {
            0 -> callbacks.openPreview()
            1 -> guide.showSelectedProgramme()
            2 -> callbacks.showChannelGroups()
            3 -> {
                val channel = callbacks.currentChannel() ?: return
                val favorites = FavoritesStore(callbacks.context, 0)
                favorites.setFavorite(channel.id, channel.id !in favorites.loadFavorites())
                callbacks.refresh()
            }
            else -> throw IllegalArgumentException("guide click kind $kind")
        }
    }
}

/** Opens the details of the programme on air on the selected channel, when there is one. */
fun TvGuideView.showSelectedProgramme() {
    val channel = callbacks.currentChannel() ?: return
    val programmes = callbacks.scheduleByChannel[channel.epgId] as? List<*> ?: return
    val programme = Schedules.findAt(System.currentTimeMillis(), programmes) ?: return
    callbacks.showProgrammeDetails(programme)
}
