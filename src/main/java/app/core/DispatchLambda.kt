/*
 * Routes each convert(arg) call to one of many small actions chosen by caseIndex. Each case casts
 * receiver and arg to the types it expects and returns either Unit or the action's result. Several
 * cases update views that are already laid out when a poster or logo bitmap reaches an image
 * cache, matching the string key against each child's own poster or logo key. Other cases forward
 * to navigation, playback, search, preference or change-dispatch calls on the receiver. A
 * caseIndex paired with the wrong receiver or arg type fails with ClassCastException.
 */
package app.core

import bg.orbit.tv.LibraryChange
import bg.orbit.tv.R
import java.util.Locale

/**
 * Cases 1, 20, 21 and 29, and any value with no branch of its own, reach the preference-reading
 * else branch. The remaining constructor arguments go unchanged to ReflectiveFunction.
 */
class DispatchLambda(
        arity: Int,
        receiver: Any?,
        owner: Class<*>?,
        name: String?,
        signature: String?,
        flags: Int,
        extraFlags: Int,
        @JvmField val caseIndex: Int
) : ReflectiveFunction(arity, receiver, owner, name, signature, flags, extraFlags), Converter {

    /**
     * Returns a computed value from cases 3, 5, 8 to 12, 15, 16, 22, 26, 28 and else; every other
     * case returns Unit after its side effect.
     */
    override fun convert(arg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val poster = arg as String
                val detailsView = receiver as CatalogDetailsView
                val thumbUrl = poster
                // The cached bitmap goes into the poster view only if the details screen still
                // shows this poster, so a bitmap for a different entry's poster is not shown.
                if (detailsView.detailsState.entry.poster == thumbUrl) {
                    val thumbCached = detailsView.imageLoader.getCached(thumbUrl)

                    // A null from getCached leaves the poster and backdrop unchanged.
                    if (thumbCached != null) {
                        detailsView.posterView.setImageBitmap(thumbCached)

                        val mode = ViewHelper.currentUiLayout(detailsView.context)

                        // The backdrop reuses the same bitmap only in layouts where showsBackdrop
                        // is true.
                        if (mode.showsBackdrop()) {
                            detailsView.backdropView.setImageBitmap(thumbCached)
                        }
                    }
                }

                // The episode list is walked on two levels: each attached row holder's
                // episodeContainer, then each episode view inside it. Only children counted by
                // childCount at this moment are visited.
                val d = detailsView.episodeList

                if (d != null) {
                    val l = thumbUrl
                    val cachedImageView = d.images.getCached(l)

                    if (cachedImageView != null) {
                        val n = d.childCount

                        var idx = 0

                        while (idx < n) {
                            val holder = d.getChildViewHolder(d.getChildAt(idx))

                            // Every row holder is cast to CatalogEpisodesModel and every container
                            // child to CatalogEpisodeView, so a child of another type throws
                            // ClassCastException.
                            val container = (holder as CatalogEpisodesModel).episodeContainer
                            val childCount = container.childCount

                            var idxNo2 = 0

                            while (idxNo2 < childCount) {
                                val ep = container.getChildAt(idxNo2) as CatalogEpisodeView

                                // entry may be null. The safe call then makes the comparison false
                                // and the view is skipped.
                                if (ep.entry?.poster == thumbUrl) {
                                    ep.poster.setImageBitmap(cachedImageView)
                                }

                                idxNo2 += 1
                            }

                            idx += 1
                        }
                    }
                }

                // The compact list keeps a thumbnails map from URL to ImageView, so a single
                // lookup replaces the walk. A URL with no entry leaves nothing to update.
                val f = detailsView.compactEpisodeList

                if (f != null) {
                    val u = thumbUrl
                    val thumbCacheBmp = f.images.getCached(u)

                    if (thumbCacheBmp != null) {
                        val view = f.thumbnails.get(u) as android.widget.ImageView?

                        if (view != null) {
                            view.setImageBitmap(thumbCacheBmp)
                        }
                    }
                }

                return Unit
            }

            2 -> {
                val poster = arg as String
                val row = receiver as PosterRow
                val thumbUrl = poster
                val cachePoster = row.posterLoader.getCached(thumbUrl)

                // Children that are not MediaPosterCard are skipped by the safe type check. Every
                // card whose poster equals the key gets the bitmap, so several cards showing the
                // same poster all update.
                if (cachePoster != null) {
                    val count = row.childCount
                    var l = 0

                    while (l < count) {
                        val value = row.getChildAt(l)

                        val card = if (value is MediaPosterCard) value else null

                        if (card != null && card.poster == thumbUrl) {
                            card.picture.setImageBitmap(cachePoster)
                        }
                        l += 1
                    }
                }

                return Unit
            }

            3 -> {
                val deviceUrl = arg as String
                val repository = receiver as SourceRepository
                val location = deviceUrl
                val upnp = repository.transport

                // Returns whatever resolveContentDirectory gives for the device location and the
                // repository's transport.
                return ProfileUtils.resolveContentDirectory(location, upnp)
            }

            4 -> {
                val f = arg as FoundServer
                val controller = receiver as MediaServerController
                val d = f
                // The profile name is the server's friendlyName, or the DLNA kind label when that
                // name is blank, passed through StringUtils.truncate with 80. For example, a
                // server with a blank name is named by the DLNA label. The third field is an empty
                // string.
                val profile = AcceptedUser(StringUtils.truncate(80, if (StringUtils.isBlank(d.friendlyName)) controller.getKindLabel(
                        ServerType.DLNA) else d.friendlyName), d.location, "")

                // A DLNA source config is built from that profile and prepared with a
                // DispatchTask2 of case 17 bound to controller and profile. The prepared result
                // goes to onSuccess.
                controller.onSuccess.convert(controller.prepareSource(ProviderUtils.buildSourceConfig(
                        ServerType.DLNA, profile, ""), null, null, null, DispatchTask2(17, controller,
                        profile)))

                return Unit
            }

            5 -> {
                // Any Number is accepted and narrowed to Long before it is given to openInputAt.
                val n = (arg as Number).toLong()
                val clientId = receiver as StorageFile

                return clientId.openInputAt(n)
            }

            6 -> {
                val e = arg as CatalogItem
                val navigator = receiver as SectionNavigator
                val ce = e
                // Cases 6 and 24 both open the details screen for the item on the host activity.
                // They differ only in the receiver type.
                val main = navigator.host.controller.activity

                main.openDetails(ce)

                return Unit
            }

            7 -> {
                val view = arg as ChannelRowView
                val c = receiver as GuideView
                val navigator = view
                val guide = c

                // Each new channel row gets a fixed id and becomes clickable. It also gets click
                // handler case 8 and long-click listener case 2, both bound to the guide and this
                // row.
                navigator.setId(
                        R.id.guide_channel_row)
                navigator.isClickable = (true)
                navigator.setOnClickListener(ClickHandler2(8, guide, navigator))
                navigator.setOnLongClickListener(LongClickListener(2, guide, navigator))

                return Unit
            }

            // Cases 8, 9, 15, 16 and 22 all return loadFolderLogo for the string key on a
            // ChannelLogoResolver receiver.
            8 -> {
                val f = arg as String

                return (receiver as ChannelLogoResolver).loadFolderLogo(f)
            }

            9 -> {
                val f = arg as String

                return (receiver as ChannelLogoResolver).loadFolderLogo(f)
            }

            10 -> {
                // A null string is allowed here and is passed as is to findOverriddenChannels.
                val d = arg as String?
                val c = receiver as PlaybackCoordinator

                return c.findOverriddenChannels(d)
            }

            11 -> {
                val schema = arg as ToolSchema
                val navigator = receiver as Commands

                // Renders the schema's property entries between "{" and "}" with ", " between
                // them. Each entry is formatted by ActionDispatcher5 case 17, and 24 is passed
                // unchanged as the last argument.
                return ListUtils.joinToString(
                        schema.properties.entries,
                        ", ",
                        "{",
                        "}",
                        ActionDispatcher5(17),
                        24
                )
            }

            12 -> {
                val p = arg as String
                val c = receiver as FileTypeFilter
                val str = p
                // Takes the text after the last dot, lowercases it with Locale.ROOT and checks it
                // against supportedExtensions. idx > 0 rejects names with no dot (-1) and names
                // whose only dot comes first. For example, "movie.MKV" checks "mkv", while ".mkv"
                // returns false. Locale.ROOT keeps the lowercasing independent of the device
                // language.
                val idx = str.lastIndexOf('.')
                var l = 0

                if (idx > 0) {
                    val x = str.substring(idx + 1)

                    if (FileTypeFilter.supportedExtensions.contains(x.lowercase(Locale.ROOT))) {
                        l = 1
                    }
                }

                return l != 0
            }

            13 -> {
                val change = arg as LibraryChange
                val dispatcher = receiver as ChangeDispatcher

                // Cases 13, 17, 18 and 19 all pass the LibraryChange to the receiver's dispatch.
                dispatcher.dispatch(change)

                return Unit
            }

            14 -> {
                val g = arg as ChannelRowView
                val browseView = receiver as ProgrammeBrowseView
                // The row is cast to ProgrammeView, so any other ChannelRowView subtype throws
                // ClassCastException.
                val navigator = g as ProgrammeView
                val cell = navigator

                // The cell becomes focusable and clickable, with click case 12, long-click case 5
                // and focus-change case 3 handlers. The focus handler takes cell before
                // browseView; the other two take them in the reverse order.
                navigator.setFocusable(
                        true)
                navigator.setClickable(true)
                navigator.setOnClickListener(
                        ClickHandler2(12, browseView, cell))
                navigator.setOnLongClickListener(
                        LongClickListener(5, browseView, cell))
                navigator.setOnFocusChangeListener(
                        FocusChangeHandler(3, cell, browseView))

                return Unit
            }

            15 -> {
                val f = arg as String
                val c = receiver as ChannelLogoResolver

                return c.loadFolderLogo(f)
            }

            16 -> {
                val f = arg as String

                return (receiver as ChannelLogoResolver).loadFolderLogo(f)
            }

            17 -> {
                val change = arg as LibraryChange
                val dispatcher = receiver as ChangeDispatcher

                dispatcher.dispatch(change)

                return Unit
            }

            18 -> {
                val change = arg as LibraryChange
                val dispatcher = receiver as ChangeDispatcher

                dispatcher.dispatch(change)

                return Unit
            }

            19 -> {
                val change = arg as LibraryChange
                val dispatcher = receiver as ChangeDispatcher

                dispatcher.dispatch(change)

                return Unit
            }

            22 -> {
                val f = arg as String
                val c = receiver as ChannelLogoResolver

                return c.loadFolderLogo(f)
            }

            23 -> {
                val logoKey = arg as String
                val grid = receiver as ChannelGridView
                val l = logoKey
                // The bitmap is read once before the loop and applied to every ProgrammeView whose
                // channel's logo key equals the key. Cells without a channel compute a null key
                // and never match, because logoKey is a non-null String.
                val cachedImageBmp = grid.images.getCached(l)
                val count = grid.childCount

                for (i in 0 until count) {
                    val view2 = grid.getChildAt(i)

                    val cell = if (view2 is ProgrammeView) view2 else null

                    if (cell != null) {
                        val ch = cell.channel

                        val channelLogoKey = if (ch != null) ChannelLogoResolver.channelLogoKey(
                                ch) else null

                        if (channelLogoKey == logoKey) {
                            cell.setLogo(cachedImageBmp)
                            // invalidate follows setLogo so the cell is redrawn with the new logo.
                            cell.invalidate()
                        }
                    }
                }

                return Unit
            }

            24 -> {
                val e = arg as CatalogItem
                val lookup = receiver as SearchActions
                val ce = e
                val main = lookup.app.activity

                main.openDetails(ce)

                return Unit
            }

            25 -> {
                val channel = arg as Channel
                val lookup = receiver as SearchActions
                val ch = channel
                val main = lookup.app.activity

                // Playback starts for the channel with an onStarted callback of ActivityAction
                // case 18, bound to the same activity.
                main.requestPlayback(ch, onStarted = ActivityAction(18, main))

                return Unit
            }

            26 -> {
                val channel = arg as Channel

                // Cases 26 and 28 both return channelIndex for the channel.
                return (receiver as SearchActions).channelIndex(channel)
            }

            27 -> {
                val result = arg as ProgrammeSearchResult
                val lookup = receiver as SearchActions
                val ch = result.channel
                val p = result.programme
                val main = lookup.app.activity

                // The search result carries both the channel and the programme, and playChannel
                // receives them together.
                main.playChannel(ch, p)

                return Unit
            }

            28 -> {
                val channel = arg as Channel

                return (receiver as SearchActions).channelIndex(channel)
            }

            30 -> {
                // The controller's actions(config): a saved server picked from the network search
                // opens its menu, with no message under the title.
                val config = arg as Config
                (receiver as MediaServerController).showServerActions(config, null)

                return Unit
            }

            else -> {
                // Any other caseIndex above 28 lands here. A key absent from prefs reads as false.
                val str = arg as String
                // getBoolean's result is boxed as java.lang.Boolean because convert returns Any?.
                val l = (receiver as ViewerSettingsStore).prefs.getBoolean(str, false)

                return java.lang.Boolean.valueOf(l)
            }
        }
    }
}
