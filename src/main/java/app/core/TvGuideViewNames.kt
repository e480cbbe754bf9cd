package app.core

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

// The names the channel guide (TvGuideView) gives the guide's own types and the parts of its
// header layout.

/** The guide's time window (cursor, window start, follow-now). */
typealias GuideWindow = TimeWindow

/** The search field with its clear button, which the phone guide calls ClearableSearchField. */
typealias SearchContainer = ClearableSearchField

/**
 * How the guide's header shows: [compact] a one-row header, [showDayRow] the day buttons,
 * [showProgrammeButton] the channel-programme button, [showSearch] the search field, and how the
 * programme info line shows ([lineMode]).
 */
data class HeaderInfo(
    val compact: Boolean,
    val showDayRow: Boolean,
    val showProgrammeButton: Boolean,
    val showSearch: Boolean,
    val lineMode: LineMode
)

object HeaderDefaults {
    /** The full header: two rows with the day buttons, the programme button, search and the full info. */
    @JvmField
    val DEFAULT = HeaderInfo(false, true, true, true, LineMode.FULL)
}

// GuideHeaderLayout's parts under the guide's names.

/** The EPG status text of the heading row. */
val GuideHeaderLayout.epgStatusView: TextView get() = epg

/** The heading row (title, status, search): the header's first row. */
val GuideHeaderLayout.headerRow: LinearLayout get() = heading
val GuideHeaderLayout.primaryRow: LinearLayout get() = heading

/** The day buttons row: the header's second row. */
val GuideHeaderLayout.dayRow: LinearLayout get() = days
val GuideHeaderLayout.secondaryRow: LinearLayout get() = days

/** The middle day button, which moves between the rows with the header's width. */
val GuideHeaderLayout.flexibleView: View get() = secondTimeAction

/** The channel-programme button. */
val GuideHeaderLayout.programmeButton: TextView get() = programme

/** The group title of the heading row. */
val GuideHeaderLayout.titleView: TextView get() = group

/** The day navigation buttons, in order. */
@Suppress("UNCHECKED_CAST")
val GuideHeaderLayout.dayButtons: List<View> get() = timeActions as List<View>

/** What the guide reports of its focus places (PlayerOverlay.getPlayer): BrowserShape. */
typealias BrowseSelection = BrowserShape

/** The focused channel row of a BrowserShape. */
val BrowserShape.selectedRow: Int get() = focusedRow

/** The guide's helpers, the app's own under the guide's names. */
object GuideUtils {
    /** Whether the programme can be watched from the channel's archive now (ProviderUtils.isProgrammeAiringNow). */
    fun isArchiveAvailable(channel: Channel, programme: Programme, kind: ServerType): Boolean =
        ProviderUtils.isProgrammeAiringNow(channel, programme, kind)

    /** Chains left/right focus through the views in order. */
    fun linkViewsHorizontally(views: List<View>) = ProviderUtils.linkViewsHorizontally(views)

    /** Chains up/down focus through the views in order; [last] is where down from the last one goes. */
    fun linkViewsVertically(views: List<View>, last: View?) = ProviderUtils.linkViewsVertically(views, last)
}
typealias IndexedRunnable = DispatchRunnable6
typealias GuideCallback = ScreenFactory
typealias SearchFocusListener = FocusStateListener
typealias GroupClick = CustomGroupAction

/** Which of the app's places the phone guide's bottom bar shows itself; the others sit behind More. */
object Destinations {
    /** Live TV, films, series and recordings get buttons of their own. */
    val guideSymbols: Set<IconSymbol> = setOf(IconSymbol.TV, IconSymbol.MOVIES, IconSymbol.SERIES, IconSymbol.RECORDINGS)
}

/** Stops an image loader for good (its queued loads are dropped); the guide then makes a new one. */
fun BitmapLoader.clear() = shutdown()

/**
 * Whether a channel load needs nothing more from the viewer: a load that ended in an error is the
 * one that is not complete, the one the retry button serves.
 */
fun ChannelLoadState.isComplete(): Boolean = error == null

/** The time axis's label format, whose pattern follows the clock setting. */
val TimeAxisView.dateFormat: java.text.SimpleDateFormat get() = timeFormat

/** The cache key of a channel's logo (ChannelLogoResolver.channelLogoKey). */
fun ChannelLogoResolver.logoUrl(channel: Channel): String = ChannelLogoResolver.channelLogoKey(channel)

/** The addresses a channel's logo is looked up under, in order (logoLookupCandidates). */
@Suppress("UNCHECKED_CAST")
fun ChannelLogoResolver.fallbackLogo(channel: Channel): List<Any?> = logoLookupCandidates(channel) as List<Any?>

/** The channel numbering of a guide state (its index): numberOf(id) gives a channel's number. */
val GuideState.numbering: CryptoPatternHolder get() = index

// The view builders as the browse panel calls them, on the context.

fun android.content.Context.createStyledTextView(text: String, size: Float, color: Int): TextView =
    DeviceUtils.createStyledTextView(this, text, size, color)

fun android.content.Context.createTextViewDefaultSize(text: String, size: Float, mask: Int): TextView =
    DeviceUtils.createTextViewDefaultSize(this, text, size, mask)
