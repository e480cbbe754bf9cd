/*
 * Applies the result of an asynchronous load to screen or view-model state, choosing the handling
 * by kind and casting first, second and the incoming value to the types that kind expects. Kinds
 * 0, 2, 3 and 4 compare index, the request number captured when the load began, with a counter on
 * the page, screen or activity, and skip the update when they differ, so an older load cannot
 * overwrite a newer one. Kind 0 builds the archive day list, kinds 2 and 3 apply a resolved stream
 * and a channel library, kind 4 reports a load failure, kind 1 forwards a URI to the main handler,
 * and any other kind stores a page of search results. convert always returns Unit.
 */
package app.core

import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bg.orbit.tv.MainActivity
import bg.orbit.tv.R
import java.util.Date

class ResultHandler3 : Converter {
    val kind: Int
    val index: Int
    val first: Any?
    val second: Any?

    constructor(index: Int, page: ArchivePage, day: ArchiveDay) {
        kind = 0
        this.index = index
        first = page
        second = day
    }

    /**
     * Here the caller supplies kind; kinds 2 and 4 expect the activity as first.
     */
    constructor(activity: MainActivity, index: Int, value: Any?, kind: Int) {
        this.kind = kind
        this.index = index
        first = activity
        second = value
    }

    constructor(first: Any?, second: Any?, index: Int, kind: Int) {
        this.kind = kind
        this.index = index
        this.first = first
        this.second = second
    }

    override fun convert(value: Any?): Any {
        when (kind) {
            0 -> {
                val requestId = index
                val page = first as ArchivePage
                val context = page.context
                val day = second as ArchiveDay
                val programmes = value as List<Programme>
                // A result for an older request is ignored entirely, and the page keeps its
                // current content.
                if (requestId == page.requestId) {
                    val container = page.dayList
                    val metrics = ViewHelper.currentUiLayout(context)
                    val textSize = metrics.textSize
                    val now = System.currentTimeMillis()
                    val started = ArrayList<Programme>()
                    // Keeps programmes that started before now, whose start lies in the day's
                    // half-open range [startMillis, endMillis) and whose end is after their start;
                    // e.g. for a day from 0 to 86400000, a programme starting exactly at 86400000
                    // is excluded, as is one whose end equals its start.
                    for (programme in programmes) {
                        if (programme.startTime() < now) {
                            val startMillis = day.startMillis
                            val endMillis = day.endMillis
                            val start = programme.startTime()
                            if (startMillis <= start && start < endMillis) {
                                if (programme.endTime() > programme.startTime()) {
                                    started.add(programme)
                                }
                            }
                        }
                    }
                    val sorted = ListUtils.sortedWith(started, SortComparator(1))
                    // After sorting, only the first programme for each start time is kept, so
                    // entries sharing a start time collapse into one row.
                    val seenStarts = HashSet<Long>()
                    val unique = ArrayList<Programme>()
                    for (programme in sorted) {
                        val added = seenStarts.add(programme.startTime())
                        if (added) {
                            unique.add(programme)
                        }
                    }
                    // The page's filter must return a Boolean for each programme or the cast
                    // throws.
                    val filter = page.programmeFilter
                    val visible = ArrayList<Programme>()
                    for (programme in unique) {
                        val result = filter.convert(programme)
                        val matches = result as Boolean
                        if (matches) {
                            visible.add(programme)
                        }
                    }
                    val group = DeviceUtils.createVerticalLayout(context)
                    // The header holds the channel name and the day label, added before any rows
                    // so they stay at the top of the group.
                    group.addView(DeviceUtils.createTextViewDefaultSize(context, page.channel.name, metrics.headerSize, 4))
                    group.addView(DeviceUtils.createStyledTextView(context, page.formatDayLabel(day), textSize, ThemeDrawables.currentPalette.mutedColor))
                    val view: ScrollView
                    if (visible.isNotEmpty()) {
                        val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
                        val rows = ArrayList<TextView>(CollectionUtils.sizeOrDefault(visible, 10))
                        for (programme in visible) {
                            val format = timeFormat.format(Date(programme.startTime()))
                            val format2 = timeFormat.format(Date(programme.endTime()))
                            val s = "$format \u2013 $format2  ${programme.title()}"
                            val palette = ThemeDrawables.currentPalette
                            // Each chip is built with a DispatchTask6 taking the page and its
                            // programme, and its tag holds the start time in the form
                            // programme:<millis>.
                            val chip = DeviceUtils.createChip(context, s, ThemeDrawables.currentPalette.accentColor, DispatchTask6(5, page, programme))
                            chip.tag = "programme:${programme.startTime()}"
                            chip.gravity = Gravity.CENTER_VERTICAL
                            chip.textSize = textSize
                            chip.maxLines = 2
                            val chipContext = chip.context
                            // The minimum height is converted from the layout's row height in dp
                            // to pixels for the chip's own context.
                            chip.minHeight = DeviceUtils.dpToPx(chipContext, metrics.rowHeightDp)
                            chip.contentDescription = s
                            chip.setTextColor(ThemeDrawables.chipColors())
                            // Full width, height
                            // wrapping the text.
                            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            val context2 = context
                            params.topMargin = DeviceUtils.dpToPx(context2, 6)
                            group.addView(chip, params)
                            rows.add(chip)
                        }
                        // Linking is called once with the complete row list, after every chip
                        // exists.
                        ProviderUtils.linkViewsVertically(rows, null)
                        view = ScrollView(context)
                        view.addView(group)
                        // Walks backwards for the last programme that started before now, and
                        // nextIndex after previous() is that element's index. Every visible
                        // programme already passed the started filter, so the first step matches:
                        // with 3 rows, lastStarted is 2 and target is rows[2].
                        val iterator = visible.listIterator(visible.size)
                        var lastStarted = -1
                        while (true) {
                            if (!iterator.hasPrevious()) {
                                lastStarted = -1
                                break
                            }
                            val previous = iterator.previous()
                            val previousProgramme = previous as Programme
                            if (previousProgramme.startTime() < now) {
                                lastStarted = iterator.nextIndex()
                                break
                            }
                        }
                        // Falls back to 0 when nothing matched, which keeps rows[pastIndex] in
                        // range because this branch only runs for a non-empty list.
                        val pastIndex = if (lastStarted < 0) 0 else lastStarted
                        val target = rows[pastIndex]
                        // firstShow is cleared here, so only the first list shown on the page
                        // posts ScrollFocusTask with the target row first; later lists pass the
                        // scroll view first.
                        if (page.firstShow) {
                            page.firstShow = false
                            view.post(ScrollFocusTask(target, view))
                        } else {
                            view.post(ScrollFocusTask(view, target))
                        }
                    } else {
                        val emptyView = DeviceUtils.createTextViewFromResource(context, R.string.archive_empty_day, textSize, ThemeDrawables.currentPalette.mutedColor)
                        emptyView.setPadding(0, CoreUtils.getThemeAttr(emptyView, "getContext(...)", 12), 0, 0)
                        group.addView(emptyView)
                        // The empty message also clears firstShow, so a later non-empty day uses
                        // the second ScrollFocusTask form.
                        page.firstShow = false
                        view = ScrollView(context)
                        view.addView(group)
                    }
                    // Both branches leave view as a ScrollView wrapping the group, and it replaces
                    // the day list's content.
                    container.setContent(view)
                }
            }
            1 -> {
                val controller = first as ChannelPlaybackController
                val wrapper = second as Wrapper
                val requestId = index
                val uri = value as Uri
                // Nothing is checked here; the wrapper, request id and URI are passed to
                // TaskDispatcher3, which runs on the controller's main handler.
                controller.mainHandler.post(TaskDispatcher3(wrapper, requestId, controller, uri, 0))
            }
            2 -> {
                val activity = first as MainActivity
                val requestId = index
                val channel = second as Channel
                val stream = value as ResolvedStream
                val keys = MainActivity.preserveKeys
                // The stream plays only when the player is ready and activeLoadCount still equals
                // this request's id; otherwise it is dropped.
                if (activity.isPlayerReady && requestId == activity.activeLoadCount) {
                    MainActivity.play(activity, stream, channel.name, 0L, 0, false, 60)
                }
            }
            3 -> {
                val screen = first as ChannelManagerScreen
                val activity = second as MainActivity
                val requestId = index
                val library = value as Library
                val keys = MainActivity.preserveKeys
                // The model is built from the library's sources and channels, the activity's
                // channel settings map and the stored device id, before the stale-request check.
                val listState = ChannelManagerModel(library.sources, library.playlist.channels as List<*>, activity.channelMap as Map<String, ChannelSettings>, (activity.settings.deviceIdentityStore.value as DeviceIdentityStore).deviceId)
                val recyclerView = screen.recyclerView
                if (requestId == screen.lastCount) {
                    screen.channelList = listState
                    val focusedChild = recyclerView.focusedChild
                    // Restores the focused row's adapter position when it is valid; otherwise it
                    // uses the first visible row, where coerceAtLeast(0) turns the -1 reported for
                    // no visible row into 0.
                    val intValue = if (focusedChild != null) {
                        val holder = recyclerView.getChildViewHolder(focusedChild)
                        val owner = holder?.let { recyclerView }
                        val position = if (holder != null && owner != null) {
                            holder.absoluteAdapterPosition
                        } else {
                            -1
                        }
                        if (position >= 0) {
                            position
                        } else {
                            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().coerceAtLeast(0)
                        }
                    } else {
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().coerceAtLeast(0)
                    }
                    // Setting expanded records that the list had focus, and the kind 19 runnable
                    // in DispatchRunnable4 reads it to move focus back to a row.
                    if (recyclerView.hasFocus()) {
                        screen.expanded = true
                    }
                    val current = screen.state
                    // Re-points a playlist-based state at the playlist with the same id in the new
                    // list. If no playlist matches, selection stays AllChannels; a state equal to
                    // AllChannels is kept as is, and any other state type throws
                    // FormattedException.
                    var selection: ChannelListFilter = AllChannels
                    val isPlaylist = current is PlaylistGroups
                    run l4@{
                        val playlist: Playlist
                        if (isPlaylist) {
                            playlist = (current as PlaylistGroups).playlist
                        } else if (current is GroupSelection) {
                            playlist = current.playlist
                        } else if (current == selection) {
                            selection = current
                            return@l4
                        } else {
                            throw FormattedException(false)
                        }
                        val playlistId = playlist.id
                        val playlists = screen.channelList.playlists
                        val match = playlists.filter { it.id == playlistId }.firstOrNull()
                        if (match != null) {
                            if (!isPlaylist) {
                                if (current is GroupSelection) {
                                    val group = current.group
                                    selection = GroupSelection(match, group)
                                } else if (current == selection) {
                                    selection = current
                                } else {
                                    throw FormattedException(false)
                                }
                            } else {
                                selection = PlaylistGroups(match)
                            }
                        }
                    }
                    // The last argument is true only when the remapped selection equals the
                    // previous state.
                    ChannelManagerScreen.loadContent(intValue, 4, null, selection, screen, selection == current)
                }
            }
            4 -> {
                val activity = first as MainActivity
                val requestId = index
                val config = second as Config
                val error = value as Throwable
                val keys = MainActivity.preserveKeys
                // The download flag and channel filter are reset for every failure, even a stale
                // one; only the error report depends on matching destroyCount.
                activity.downloadState.active = false
                activity.reapplyChannelFilter(requestId, false)
                if (requestId == activity.destroyCount) {
                    val message = activity.reportLoadError(config, error)
                    // The message and a retry action built from the config are handed to
                    // runAfterReady together with the request id.
                    val retry = ActionRunner4(19, activity, message, config)
                    activity.runAfterReady(TaskRunnable2(requestId, activity, message, retry, 2))
                }
            }
            else -> {
                val category = first as SearchCategory
                val viewModel = second as SearchViewModel
                val requestId = index
                val page = value as SearchPage
                val items = page.items
                // Only the list for this page's category is replaced: MOVIES fills movies and any
                // other category fills series, leaving the other list as it was.
                val results = if (category == SearchCategory.MOVIES) {
                    viewModel.state.results.copy(movies = items)
                } else {
                    viewModel.state.results.copy(series = items)
                }
                val current = viewModel.state
                val pages = current.providerPages
                // The paging entry records index and the page's cursor under this category in the
                // provider pages map.
                val paging = SearchProviderPaging(requestId, page.cursor)
                val updatedPages = MapUtils.plus(pages, Pair(category, paging))
                // One copy replaces results and paging and clears loading and failed;
                // pendingRequest is cleared afterwards.
                viewModel.state = current.copy(results = results, loading = false, failed = false, providerPages = updatedPages)
                viewModel.pendingRequest = null
            }
        }
        return Unit
    }
}
