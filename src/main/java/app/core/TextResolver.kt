package app.core

import android.content.Context

// The names the channel guide (TvGuideView) gives the guide's own types: its channel load, its
// heading text and the places focus can rest on.

typealias ChannelLoad = ChannelLoadState
typealias HeadingText = EmptyStateText
typealias ProgrammeRowDiff = ProgrammeDiffCallback

typealias RailFocus = RailIndex
typealias RowFocus = ChannelRow
typealias HeaderActionFocus = IndexedActions

/** The row a RowFocus names, under the index the guide reads. */
val ChannelRow.index: Int get() = row

val PreviewFocus: FocusPlace = PreviewState.PREVIEW
val InfoFocus: FocusPlace = InfoMode.INFO
val SearchFieldFocus: FocusPlace = SearchAction.INSTANCE
typealias GroupFocus = MatchGroup2

// The programme guide's (ProgrammeGuideView) names for the same places.
typealias GuideFocus = FocusPlace
typealias OverlayFocus = FocusPlace
typealias RowsFocus = ChannelRow
typealias AreaFocus = IndexedActions

/** What the programme guide reports to PlayerOverlay.getPlayer: its channel count and selection. */
fun ListState(focused: Boolean, firstVisible: Int, offset: Int, count: Int, selected: Int): BrowserShape =
    BrowserShape(0, 0, focused, firstVisible, offset, count, selected, 0)

/** Resolves a heading or an empty-list message against the context. */
object TextResolver {
    fun resolve(text: EmptyStateText, context: Context): String = CommonUtils2.resolveText(text, context)
}

// The view builders as the guide's Kotlin views call them: DeviceUtils's own.

fun Context.dpToPx(dp: Int): Int = DeviceUtils.dpToPx(this, dp)

fun HorizontalLayout(context: Context): android.widget.LinearLayout = DeviceUtils.createHorizontalLayout(context)

fun createDefaultChipFromResource(textRes: Int, context: Context, onClick: ResultTask): ActionButton =
    DeviceUtils.createDefaultChipFromResource(textRes, context, onClick)

typealias OverlayKind = IndexedActions

// The targets of ScrollAction's kinds, under the names its branches give them.
typealias InterceptorStage = TimelineView
typealias ScheduleListView = TvGuideView

fun createTappableChip(context: Context, textRes: Int, background: Int, onClick: ResultTask): ActionButton =
    DeviceUtils.createChipFromResource(context, textRes, background, onClick)

fun createStyledTextView(context: Context, text: String, size: Float, color: Int): android.widget.TextView =
    DeviceUtils.createStyledTextView(context, text, size, color)

fun createTextChip(context: Context, text: String, background: Int, onClick: () -> Unit): ActionButton =
    DeviceUtils.createChip(context, text, background, ResultTask { onClick(); Unit })

fun formatDayLabel(context: Context, date: java.time.LocalDate): String = SystemHelpers.formatProgrammeDate(context, date)

fun Context.getProgrammeChannelHeading(number: Int, name: String, source: String): String =
    ProfileUtils.getProgrammeChannelHeading(this, number, name, source)

/** A channel's now and next programmes, as the now/next list asks for them (Schedules). */
object NowNextResolver {
    @Suppress("UNCHECKED_CAST")
    fun sorted(programmes: List<Programme>): List<Programme> = Schedules.prepare(programmes) as List<Programme>

    fun resolve(now: Long, sorted: List<Programme>): NowNext = Schedules.findNowNext(now, sorted)
}

/** ProgrammeBrowserState's copy under the names the guide views pass (selected is selectedId, problem is error). */
fun ProgrammeBrowserState.copy(
    query: GuideQuery = this.query,
    phase: BrowsePhase = this.phase,
    rows: List<*> = this.rows,
    selectedId: ProgrammeKey? = this.selected,
    focus: GuideMode = this.focus,
    anchor: ProgrammeAnchor = this.anchor,
    coverage: Availability = this.coverage,
    fetchedAtMs: Long = this.fetchedAtMs,
    error: ErrorCode? = this.problem,
    window: ProgrammeBrowseWindow? = this.window,
): ProgrammeBrowserState = ProgrammeBrowserState(query, phase, rows, selectedId, focus, anchor, coverage, fetchedAtMs, error, window)

// ScrollAction under the names the guide views give it.
typealias RowScrollListener = ScrollAction
typealias ListScrollListener = ScrollAction
