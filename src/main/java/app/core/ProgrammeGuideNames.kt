package app.core

import android.content.Context
import android.view.View
import java.time.LocalDate

// The names the programme guide (ProgrammeGuideView and its channel panel and day strip) gives to
// what the app keeps under other names.

typealias AppDestination = NavDestination
typealias ProgrammeRowView = ProgrammeInfoView
typealias ProgrammeRowHolder = OwnedState
typealias GroupsColumn = PanelZone
typealias LogoSource = ChannelLogoResolver
typealias LogoCache = MemoryCache
typealias ProgrammeFormatter = MultiTask

/** A programme row's view (the holder's info view). */
val OwnedState.rowView: ProgrammeInfoView get() = infoView

/** Shows a programme in a row: title, time, the start as key, and its live or catch-up status. */
fun ProgrammeInfoView.bind(title: String, time: String, key: String, status: String) = bindText(title, time, key, status)

/** A programme item's key. */
val ProgrammeItem.id: ProgrammeKey get() = key

// The day view's fields under the programme guide's names.
val ProgrammeBrowserState.key: GuideQuery get() = query
val ProgrammeBrowserState.selectedId: ProgrammeKey? get() = selected
val ProgrammeBrowserState.error: ErrorCode? get() = problem

/** The programmes of the days the view holds. */
@Suppress("UNCHECKED_CAST")
val ProgrammeBrowserState.programmes: List<Programme>
    get() = window?.days?.flatMap { it.programmes as List<Programme> }.orEmpty()

/** A list of programme rows (the rows themselves); the programme guide passes no extras. */
fun ProgrammeRows(rows: List<Tag>, extras: Map<Any, Any>): List<Tag> = rows

/** A row that stands for a whole day in a state (locked, failed, ...): the day's separator. */
fun ProgrammeStatusRow(query: GuideQuery, phase: BrowsePhase, error: ErrorCode? = null): Tag = Separator(query.date, phase, error)

// The status line's message under the programme guide's names.
fun ProgrammeStatus.active(now: Long): Boolean = isActiveAt(now)
val ProgrammeStatus.text: String get() = message
val ProgrammeStatus.expiresAt: Long get() = until

// The focus snapshot's fields under the programme guide's names.
val ProgrammeChromeState.fullChannelList: Boolean get() = panelOpen
val ProgrammeChromeState.groupsOpen: Boolean get() = groupsShown
val ProgrammeChromeState.detail: ProgrammeAnchor? get() = programmeAnchor
val ProgrammeChromeState.channelId: String? get() = browsedChannelId

/**
 * The focus snapshot, built under the programme guide's names (called with named arguments; focus comes first so the
 * signature differs from the class's own constructor).
 */
fun ProgrammeChromeState(
    focus: FocusTarget,
    fullChannelList: Boolean,
    groupsOpen: Boolean,
    detail: ProgrammeAnchor?,
    channelId: String?,
): ProgrammeChromeState = ChromeState(fullChannelList, groupsOpen, focus, detail, channelId)

private typealias ChromeState = ProgrammeChromeState

/** The guide state with another day view (dayState). */
fun GuideState.copy(programmeView: ProgrammeBrowserState? = dayState): GuideState = GuideState(
    channels, visible, browse, focusedRow, window, programmes, favorites, playingId, sourceNames, sourceKinds, index,
    customGroupName, twoLines, groupPanel, groupsOpen, guideView, programmeView, lockedChannels, programmePastDays,
    programmeOverlay, channelLoad, previewStopped, searchOpen
)

/** How far a programme has run at a time (Schedules.timing). */
object ProgrammeBrowserWindow {
    fun progress(programme: Programme, now: Long): ProgrammeTiming = Schedules.timing(programme, now)
}

/** The share of the programme already shown, while it airs. */
val ProgrammeTiming.fraction: Float? get() = progress

/** Texts resolved against a context. */
object Labels {
    fun resolve(context: Context, text: EmptyStateText): String = TextResolver.resolve(text, context)
}

/** Day names: today, tomorrow, yesterday or the date. */
object DateLabels {
    fun dayLabel(context: Context, date: LocalDate): String = SystemHelpers.formatProgrammeDate(context, date)
}

// The programme time texts (MultiTask's time formatter) under the programme guide's names.
fun MultiTask.dateFormat(): java.text.DateFormat = getTimeFormat()
fun MultiTask.timeLabel(programme: Programme): String = formatTimingSpan(programme)
fun MultiTask.detailLabel(programme: Programme, now: Long): String = formatProgrammeTiming(programme, now)

/** Stops an image loader: its queued loads are dropped. */
fun BitmapLoader.cancel() = shutdown()

/** The font scale Android starts with; the guide sizes rows against the one the user chose. */
object DisplayDefaults {
    const val fontScale: Float = 1f

    /** The same default font scale, under the name the Java guide reads. */
    const val scale: Float = fontScale
}

/**
 * How much the programme guide shows beside its list, from the window's size in dp: 1 the list
 * alone (a narrow window, with the preview above it), 2 the programme's details beside it, 3 the
 * details and the day strip.
 */
object RevealLibrary {
    fun layoutMode(input: InputMode, widthDp: Int, heightDp: Int, scale: Float): Int {
        val width = widthDp / scale.coerceAtLeast(0.5f)
        return when {
            width < 600f || (input == InputMode.TOUCH && heightDp > widthDp) -> 1
            width < 900f -> 2
            else -> 3
        }
    }
}

/** Runs a task on the view's next animation frame. */
object M40 {
    fun a(view: View, task: Runnable) = view.postOnAnimation(task)
}

// The channel panel's logo loader under the programme guide's names: the image fetcher and the
// logo source, both replaced when the guide restarts the loader.
var ChannelLogoLoader.fetcher: BitmapLoader
    get() = imageLoader
    set(value) { imageLoader = value }
var ChannelLogoLoader.source: ChannelLogoResolver
    get() = logoSource
    set(value) { logoSource = value }
