/*
 * Builds and drives a programme-guide screen as a FrameLayout. For the TV shape it adds a
 * navigation rail and a groups panel beside a content column. That column holds a preview surface,
 * programme details, a toolbar of header and day actions, an optional search box, a time axis and
 * a RecyclerView of channel rows. A bottom destination bar is shown for input other than DPAD. The
 * constructor creates and wires every view, then calls applyMetrics to size and place them; bind
 * stores a GuideState that updateProgrammeInfo and bindChannelRow later read, so both do nothing
 * before the first bind. moveFocus and getFocus translate between GuideFocus values and real
 * focus, keeping railActive and groupsPanelOpen in step with updateChromeVisibility.
 */
package app.core

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.Channel
import bg.orbit.tv.R
import app.core.ChannelRowView as GuideRowView
import bg.orbit.tv.ui.guide.GuideRowsLayout
import java.time.Instant
import java.time.ZoneId
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max

/**
 * shape is fixed for the view's life and decides which of the three layouts is assembled. embedded
 * hides the day bar, the time axis and the grid. It also switches the row height to 76dp times
 * uiScale, keeps dayNavActions out of headerActions and selects the embedded hint texts.
 */
open class TvGuideView(
    context: Context,
    @JvmField val callbacks: ChannelGuideView,
    @JvmField val destinations: List<NavDestination>,
    metrics: ScreenMetrics,
    val shape: LayoutMode = LayoutMode.TV,
    @JvmField val embedded: Boolean = false
) : FrameLayout(context), PlayerOverlay {
    /**
     * Replaced by applyMetrics. The textScale and wide getters read it on every access, so they
     * always follow the latest value rather than the one passed to the constructor.
     */
    @JvmField var metrics: ScreenMetrics = metrics

    /**
     * Last state passed to bind, null until then. updateProgrammeInfo, bindChannelRow, openGroups
     * and updateSearchVisibility return early while it is null, and updateHeaderLayout treats a
     * null state as nothing playing.
     */
    var state: GuideState? = null

    /**
     * Index into state.visibleChannels of the channel whose programme is described. bind
     * overwrites it with the state's selectedIndex, and focusRow sets it to the clamped row it
     * focuses.
     */
    @JvmField var selectedChannel: Int = 0

    /**
     * Index of the last rail button seen holding focus, recorded by updateFocusHint. selection
     * reports it, and the rail hint reads that button's content description.
     */
    var railIndex: Int = 0

    /**
     * Asks for the rail to be shown on the TV shape with DPAD input. moveFocus, setGroupsOpen and
     * showSearch change it, and updateChromeVisibility turns it into visibility.
     */
    var railActive: Boolean = false

    /**
     * setGroupsOpen only ever stores true here on the TV shape, but moveFocus sets it for any
     * GroupFocus. The panel itself becomes visible only for TV with DPAD input, as decided in
     * updateChromeVisibility.
     */
    var groupsPanelOpen: Boolean = false

    /**
     * Tag of the last focused view inside groupsRail. It is kept after focus leaves the panel so
     * that selection can still report which group item was last used.
     */
    var lastFocusTag: Any? = null

    /**
     * Read by updateHeaderLayout. With touch input, compact width and something playing, false
     * collapses the info to one line and true keeps the full block; it also picks the CLEAR or
     * INFO icon of the expand button.
     */
    @JvmField var programmeExpanded: Boolean = false

    /**
     * When true, updateHeaderLayout ignores playback and expansion and uses one fixed HeaderInfo
     * that hides the info line and shows search.
     */
    @JvmField var infoPinned: Boolean = false

    /**
     * Raised only for the duration of the setText("") in toggleVisibility and lowered in a finally
     * block, so it cannot stay raised if setText throws.
     */
    @JvmField var suppressSearchWatch: Boolean = false

    /**
     * Last previewBounds result seen by onLayout. Only a change from this value posts the
     * callback, so repeated layouts with the same bounds stay silent.
     */
    var lastPreviewBounds: Rect? = null

    /**
     * HeaderInfo last applied to headerLayout. updateHeaderLayout rebuilds the header only when
     * the new value differs, and applyMetrics clears this to force a rebuild.
     */
    var lastInfoState: HeaderInfo? = null

    /** State of a held LEFT key in the rows (see KeyHandler2). */
    @JvmField val scrollHelper = LeftKeyState()

    /**
     * Created first because searchContainer is built around it. It is placed in the content column
     * only for the LIST and TV shapes.
     */
    val searchField: EditText

    @JvmField val searchContainer: SearchContainer

    val root: LinearLayout

    val railContainer: ViewGroup

    val bottomNav: LinearLayout

    val railButtons: List<LinearLayout>

    val programmeInfoRow: LinearLayout

    val programmeHeaderRow: LinearLayout

    val clockColumn: LinearLayout

    val programmeLine: TextView

    val infoExpandButton: LinearLayout

    val searchButton: LinearLayout

    val groupSearchButton: ActionButton

    val previewColumn: LinearLayout

    val previewButton: ActionButton

    val previewButtonDocked: ActionButton

    /**
     * Focusable header views in left-to-right order, linked horizontally for DPAD movement;
     * HeaderActionFocus indexes into this list. applyMetrics re-inserts dayNavActions, so an index
     * can point at a different view after a metrics change.
     */
    val headerActions: ArrayList<View>

    /**
     * Always four entries in this order: previous day, the date button, now, next day. bind
     * enables or disables indices 0 and 3 directly, and getAdapter picks index 2.
     */
    val dayNavActions: ArrayList<View>

    val hintView: TextView

    /**
     * Side panel added to root only for the TV shape. It stacks the group search button, the
     * all-playlists button, a header and a scrolling list of group chips.
     */
    val groupsRail: LinearLayout

    val groupsList: LinearLayout

    val groupsHeader: TextView

    val allPlaylistsButton: ActionButton

    val previewInfoRow: LinearLayout

    val toolbar: LinearLayout

    val statusBar: LinearLayout

    val dayBar: LinearLayout

    val dateButton: ActionButton

    val contentColumn: LinearLayout

    val previewView: View

    /**
     * Background of contentColumn. onLayout keeps its excludeRect equal to the preview surface's
     * rectangle in contentColumn coordinates, or empty while the preview is hidden.
     */
    val previewBackground: ExcludeRectColorDrawable

    val programmeTitle: TextView

    val channelNameView: TextView

    val programmeTimeLabel: TextView

    val programmeProgress: ProgressBar

    val formatter: ProgrammeFormatter

    val descriptionView: TextView

    val descriptionScroll: AutoHideScrollView

    val clockView: TextView

    val clockDateView: TextView

    /**
     * Captured once from the constructor's metrics. It decides whether the favourite star is
     * focusable and clickable and which accessibility text it gets.
     */
    val touchMode: Boolean

    val favoriteButton: TextView

    val statusView: TextView

    val headingView: TextView

    val epgStatusView: TextView

    val timeline: TimeAxisView

    val timeGrid: TimeGridView

    val rowLayout: GuideRowsLayout

    @JvmField val channelList: RecyclerView

    val emptyContainer: LinearLayout

    val channelLoad: ChannelLoadView

    val searchChangeButton: ActionButton

    val searchClearButton: ActionButton

    val openChannelsButton: ActionButton

    val emptyGroupText: TextView

    @JvmField val channelAdapter: ChannelAdapter

    val programmeButton: ActionButton

    var logoResolver: ChannelLogoResolver

    var imageLoader: BitmapLoader

    val focusListener: FocusChangeDispatcher

    val stateHolder: ViewStateHolder

    val scaledTexts: List<Pair<TextView, Float>>

    /**
     * Non-null only for the LIST shape with TOUCH input. Its presence switches applyMetrics and
     * updateHeaderLayout to the touch header arrangement.
     */
    val headerLayout: GuideHeaderLayout?

    private val textScale: Float get() = metrics.uiScale / AppUtils2.scale

    /**
     * Example: a TV layout on a screen that fails isWideScreen is not wide, so it gets a vertical
     * preview/info stack, no time axis and 8dp side padding.
     */
    private val wide: Boolean get() = when (shape) {
        LayoutMode.TV -> metrics.isWideScreen()
        LayoutMode.GRID -> true
        LayoutMode.LIST -> false
    }

    /**
     * Every val is assigned before the tree is assembled, and applyMetrics at the end needs all
     * views to exist. Several listeners capture this before construction is complete, so they must
     * not fire until the view is in use.
     */
    init {
        searchField = EditText(context)
        searchContainer = SearchContainer(context, searchField)
        // Must run before the first ThemeDrawables.currentPalette read below, since those colours
        // are copied into the views at creation.
        ThemeDrawables.ensureLoaded()
        root = DeviceUtils.row(context)
        val rail: ViewGroup
        // Only the TV shape gets a NavigationRail. Other shapes get an empty column in its place,
        // so railContainer is never null but may hold no buttons.
        if (shape == LayoutMode.TV) {
            rail = NavigationRail(context, destinations, this.metrics, true)
            rail.tag = "guide:rail"
        } else {
            rail = DeviceUtils.column(context)
        }
        railContainer = rail
        bottomNav = DeviceUtils.row(context)
        // Empty for shapes without a NavigationRail, so RailFocus then focuses nothing and the
        // rail hint falls back to an empty description.
        railButtons = (railContainer as? NavigationRail)?.getButtons() ?: emptyList()
        programmeInfoRow = DeviceUtils.column(context)
        programmeHeaderRow = DeviceUtils.row(context)
        clockColumn = DeviceUtils.column(context)
        val line = DeviceUtils.label(context, "", 15f, 4)
        line.tag = "guide:programmeLine"
        line.setSingleLine(true)
        val truncateEnd = TextUtils.TruncateAt.END
        line.ellipsize = truncateEnd
        programmeLine = line
        val expand = DeviceUtils.symbolButton(context, IconSymbol.INFO, context.getString(R.string.guide_expand_programme), GuideClick(this, 15))
        expand.tag = "guide:infoExpand"
        infoExpandButton = expand
        val search: LinearLayout
        // TV gets a guide-search button and LIST/GRID a global-search button, each with a
        // different click kind and tag.
        if (shape == LayoutMode.TV) {
            search = DeviceUtils.symbolButton(context, IconSymbol.SEARCH, context.getString(R.string.remote_action_search_guide), GuideClick(this, 1))
            search.tag = "guide:search"
        } else {
            search = DeviceUtils.symbolButton(context, IconSymbol.SEARCH, context.getString(R.string.nav_search), GuideClick(this, 2))
            search.tag = "guide:globalSearch"
        }
        searchButton = search
        val groupSearch = DeviceUtils.resButton(context, R.string.remote_action_search_guide, 0, GuideClick(this, 3))
        groupSearch.tag = "guide:groupSearch"
        groupSearch.gravity = Gravity.CENTER_VERTICAL
        ViewHelpers.decorate(1, ViewDecoration(14), groupSearch)
        groupSearchButton = groupSearch
        previewColumn = DeviceUtils.column(context)
        val preview = DeviceUtils.actionButton(R.string.guide_preview_stop, context, GuideClick(this, 4))
        preview.tag = "guide:previewPlayback"
        preview.gravity = Gravity.CENTER
        previewButton = preview
        val previewDocked = DeviceUtils.actionButton(R.string.guide_preview_stop, context, GuideClick(this, 5))
        previewDocked.tag = "guide:previewPlaybackDocked"
        previewDocked.gravity = Gravity.CENTER
        previewButtonDocked = previewDocked
        headerActions = ArrayList()
        dayNavActions = ArrayList()
        hintView = DeviceUtils.coloredLabel(context, "", this.metrics.hintTextSize, ThemeDrawables.currentPalette.textSecondary)
        groupsRail = DeviceUtils.column(context)
        groupsList = DeviceUtils.column(context)
        groupsHeader = DeviceUtils.coloredLabel(context, "", 14f, ThemeDrawables.currentPalette.textPrimary)
        val playlists = DeviceUtils.resButton(context, R.string.guide_all_playlists, 0, GuideClick(this, 6))
        playlists.tag = "source:chooser"
        playlists.textSize = 13f
        playlists.gravity = Gravity.CENTER_VERTICAL
        allPlaylistsButton = playlists
        previewInfoRow = DeviceUtils.row(context)
        toolbar = DeviceUtils.row(context)
        statusBar = DeviceUtils.row(context)
        dayBar = DeviceUtils.row(context)
        val date = DeviceUtils.actionButton(R.string.programme_choose_day, context, GuideClick(this, 7))
        date.tag = "guide:date"
        date.textSize = 13f
        dateButton = date
        contentColumn = DeviceUtils.column(context)
        val previewSurface = View(context)
        previewSurface.tag = "guide:preview"
        previewSurface.isFocusable = true
        previewSurface.isClickable = true
        previewSurface.contentDescription = context.getString(R.string.guide_fullscreen)
        previewSurface.setOnClickListener(GuideClickListener(this, 0))
        val outline = GradientDrawable()
        outline.setColor(0)
        outline.setStroke(DeviceUtils.dp(context, 1), ThemeDrawables.currentPalette.outline)
        previewSurface.foreground = outline
        previewSurface.onFocusChangeListener = FocusOutline(6, previewSurface, context)
        previewView = previewSurface
        previewBackground = ExcludeRectColorDrawable(ThemeDrawables.currentPalette.background)
        programmeTitle = DeviceUtils.label(context, "", 24f, 4)
        channelNameView = DeviceUtils.coloredLabel(context, "", 15f, ThemeDrawables.currentPalette.textPrimary)
        programmeTimeLabel = DeviceUtils.coloredLabel(context, "", 13f, ThemeDrawables.currentPalette.textPrimary)
        // The bar's max is 1000, so updateProgrammeInfo scales a fractional progress into
        // thousandths; it stays hidden until a programme reports a progress.
        val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        bar.tag = "guide:programmeProgress"
        bar.max = 1000
        bar.visibility = View.GONE
        programmeProgress = bar
        formatter = ProgrammeFormatter(context)
        descriptionView = DeviceUtils.coloredLabel(context, "", 13f, ThemeDrawables.currentPalette.textSecondary)
        val descriptionColumn = DeviceUtils.column(context)
        val scroll = AutoHideScrollView(context, descriptionColumn)
        scroll.tag = "guide:descriptionScroll"
        descriptionScroll = scroll
        val clock = DeviceUtils.label(context, "", 20f, 4)
        clock.tag = "guide:clock"
        clock.setSingleLine(true)
        clockView = clock
        val clockDate = DeviceUtils.coloredLabel(context, "", 11f, ThemeDrawables.currentPalette.textSecondary)
        clockDate.tag = "guide:clockDate"
        clockDate.setSingleLine(true)
        clockDateView = clockDate
        // Input mode at construction time only; favourite-button behaviour does not follow later
        // applyMetrics calls.
        val touch = this.metrics.input == InputMode.TOUCH
        touchMode = touch
        val favorite = DeviceUtils.coloredLabel(context, "\u2606", 24f, ThemeDrawables.currentPalette.textSecondary)
        favorite.tag = "guide:favoriteIndicator"
        favorite.gravity = Gravity.CENTER
        favorite.isFocusable = touch
        favorite.isClickable = touch
        favorite.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        if (touch) {
            favorite.background = ThemeDrawables.createStateDrawable(context, 0)
            favorite.setOnClickListener(GuideClickListener(this, 3))
        }
        favoriteButton = favorite
        statusView = DeviceUtils.coloredLabel(context, "", 11f, ThemeDrawables.currentPalette.textSecondary)
        headingView = DeviceUtils.labelRes(context, R.string.guide_all_channels, 14f, 0, 4)
        epgStatusView = DeviceUtils.coloredLabelRes(context, R.string.guide_epg, 11f, ThemeDrawables.currentPalette.textSecondary)
        timeline = TimeAxisView(context)
        timeGrid = TimeGridView(context)
        rowLayout = GuideRowsLayout(1)
        channelList = RecyclerView(context)
        emptyContainer = DeviceUtils.column(context)
        // The retry action goes straight to callbacks.onRetryChannels through a bound method
        // reference.
        channelLoad = ChannelLoadView(context, callbacks::onRetryChannels, true)
        searchChangeButton = DeviceUtils.actionButton(R.string.guide_search_change, context, GuideClick(this, 16))
        searchClearButton = DeviceUtils.actionButton(R.string.guide_search_clear, context, GuideClick(this, 17))
        val openChannels = DeviceUtils.actionButton(R.string.guide_all_channels, context, GuideClick(this, 18))
        openChannels.tag = "guide:openChannels"
        openChannels.minHeight = DeviceUtils.dp(context, 48)
        openChannelsButton = openChannels
        emptyGroupText = DeviceUtils.coloredLabelRes(context, R.string.guide_empty_group, 15f, ThemeDrawables.currentPalette.textSecondary)
        // The adapter uses the converter once per new row view (prepareRow) and bindRow per
        // position. The cast in the converter expects every row view the adapter creates to be a
        // GuideRowView.
        channelAdapter = ChannelAdapter(
            context,
            Converter { prepareRow(it as GuideRowView) },
            ::bindRow,
            GuideCallback(this, 2),
            16
        )
        val channelProgramme = DeviceUtils.actionButton(R.string.programme_view_channel, context, GuideClick(this, 0))
        channelProgramme.tag = "guide:channelProgramme"
        channelProgramme.maxLines = 1
        channelProgramme.textSize = 12f
        programmeButton = channelProgramme
        val resolver = ChannelLogoResolver(context)
        logoResolver = resolver
        // The shared cache is created lazily under MemoryCache.lock, so views built at the same
        // time create at most one instance; dismiss repeats the same block.
        val cache = synchronized(MemoryCache.lock) {
            var shared = MemoryCache.instance
            if (shared == null) {
                shared = CacheFactory.create(context.applicationContext)
                MemoryCache.instance = shared
            }
            shared
        }
        // Logos are fetched through the resolver's bytes call and kept in the shared cache; the
        // loader is replaced in dismiss and cleared on detach.
        imageLoader = BitmapLoader(160, Converter { resolver.bytes(it as String) }, cache, GuideCallback(this, 0))
        focusListener = FocusChangeDispatcher(this, 1)
        stateHolder = ViewStateHolder()
        // Base text sizes, multiplied by the current text scale in applyMetrics
        scaledTexts = listOf<Pair<TextView, Float>>(
            Pair(programmeTitle, 20f), Pair(channelNameView, 15f), Pair(programmeLine, 15f),
            Pair(programmeTimeLabel, 13f), Pair(descriptionView, 13f), Pair(clockView, 20f),
            Pair(clockDateView, 11f), Pair(favoriteButton, 24f), Pair(statusView, 11f),
            Pair(headingView, 14f), Pair(epgStatusView, 11f), Pair(groupsHeader, 14f),
            Pair(emptyGroupText, 15f), Pair(searchField, 15f), Pair(allPlaylistsButton, 13f),
            Pair(groupSearchButton, 14f)
        )

        // The TV shape adds the rail, then the groups panel, to root before the content column, so
        // root's children read rail, groups, content from start to end.
        val ctx = getContext()
        root.gravity = Gravity.TOP
        if (shape == LayoutMode.TV) {
            root.addView(railContainer, LinearLayout.LayoutParams(DeviceUtils.dp(ctx, 52), ViewGroup.LayoutParams.MATCH_PARENT))
            root.clipChildren = false
            groupsRail.tag = "guide:groups"
            groupsRail.setBackgroundColor(ThemeDrawables.currentPalette.surface)
            groupsRail.setPadding(DeviceUtils.dp(ctx, 4), DeviceUtils.dp(ctx, 12), DeviceUtils.dp(ctx, 8), DeviceUtils.dp(ctx, 12))
            groupsRail.addView(groupSearchButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, 44)))
            groupsRail.addView(allPlaylistsButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, 48)))
            groupsHeader.setPadding(DeviceUtils.dp(ctx, 12), DeviceUtils.dp(ctx, 12), DeviceUtils.dp(ctx, 4), DeviceUtils.dp(ctx, 12))
            groupsHeader.maxLines = 2
            groupsRail.addView(groupsHeader, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val groupsScroll = ScrollView(ctx)
            groupsScroll.addView(groupsList)
            groupsRail.addView(groupsScroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            root.addView(groupsRail, LinearLayout.LayoutParams(DeviceUtils.dp(ctx, 192), ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Applies the initial flags, both false, so the groups panel starts hidden on every shape.
        updateChromeVisibility()
        contentColumn.background = previewBackground
        root.addView(contentColumn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        // Search field behaviour shared by LIST and TV. The text watcher is attached only here, so
        // GRID gets a field without one.
        if (shape == LayoutMode.LIST || shape == LayoutMode.TV) {
            searchField.hint = searchField.context.getString(R.string.guide_search_field_hint)
            searchField.contentDescription = searchField.hint
            searchField.setSingleLine(true)
            searchField.textSize = 15f
            searchField.setPadding(DeviceUtils.dp(ctx, 14), DeviceUtils.dp(ctx, 10), DeviceUtils.dp(ctx, 14), DeviceUtils.dp(ctx, 10))
            searchField.imeOptions = EditorInfo.IME_ACTION_SEARCH
            searchField.addTextChangedListener(GuideSearchWatcher(searchField, this))
        }
        if (shape == LayoutMode.TV) {
            searchField.tag = "guide:searchField"
            // Replaces the IME options set just above. It keeps the search action and asks the
            // keyboard not to take the full screen or use extract UI.
            searchField.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_SEARCH
            searchField.setOnEditorActionListener(EditorActionHandler(3, this))
            searchField.onFocusChangeListener = SearchFocusListener(this, 0)
            searchContainer.visibility = View.GONE
        }
        // In LIST the search box sits at the top of the content column. The column itself can take
        // focus first, so a touch on empty space can pull focus away from the field.
        if (shape == LayoutMode.LIST) {
            searchField.onFocusChangeListener = SearchFocusListener(this, 1)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = DeviceUtils.dp(ctx, 8)
            contentColumn.addView(searchContainer, params)
            contentColumn.isFocusableInTouchMode = true
            contentColumn.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }
        previewColumn.addView(previewView)
        previewColumn.addView(previewButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, 48)))
        previewInfoRow.addView(previewColumn)
        // The info block is focusable and clickable as a unit; FocusOutline gives it a visible
        // focus frame for DPAD use.
        programmeInfoRow.isFocusable = true
        programmeInfoRow.isClickable = true
        programmeInfoRow.contentDescription = programmeInfoRow.context.getString(R.string.guide_programme_info)
        programmeInfoRow.setOnClickListener(GuideClickListener(this, 1))
        programmeInfoRow.onFocusChangeListener = FocusOutline(8, programmeInfoRow, ctx)
        channelNameView.setSingleLine(true)
        channelNameView.ellipsize = truncateEnd
        programmeTitle.tag = "guide:programmeTitle"
        // The title may wrap to any number of lines without ellipsis; descriptionScroll makes long
        // content reachable.
        programmeTitle.maxLines = Int.MAX_VALUE
        programmeTitle.ellipsize = null
        channelNameView.setPadding(0, 0, 0, DeviceUtils.dp(ctx, 6))
        programmeTimeLabel.setPadding(0, DeviceUtils.dp(ctx, 9), 0, 0)
        programmeHeaderRow.addView(channelNameView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        programmeHeaderRow.addView(programmeLine, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        descriptionColumn.addView(programmeTitle)
        descriptionColumn.addView(programmeTimeLabel)
        val progressParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, 4))
        progressParams.topMargin = DeviceUtils.dp(ctx, 6)
        descriptionColumn.addView(programmeProgress, progressParams)
        clockColumn.gravity = Gravity.END
        clockColumn.setPadding(DeviceUtils.dp(ctx, 16), 0, 0, 0)
        clockView.gravity = Gravity.END
        clockDateView.gravity = Gravity.END
        clockColumn.addView(clockView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        clockColumn.addView(clockDateView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtils.dp(ctx, 24)))
        clockColumn.addView(previewButtonDocked, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtils.dp(ctx, 48)))
        // The trailing group holds the clock column, the favourite star and the expand button,
        // sized to metrics.actionSize, at the end of the header row.
        val trailing = DeviceUtils.row(ctx)
        trailing.gravity = Gravity.TOP or Gravity.END
        trailing.addView(clockColumn)
        trailing.addView(favoriteButton, LinearLayout.LayoutParams(DeviceUtils.dp(ctx, this.metrics.actionSize), DeviceUtils.dp(ctx, this.metrics.actionSize)))
        trailing.addView(infoExpandButton, LinearLayout.LayoutParams(DeviceUtils.dp(ctx, this.metrics.actionSize), DeviceUtils.dp(ctx, this.metrics.actionSize)))
        programmeHeaderRow.addView(trailing)
        programmeInfoRow.addView(programmeHeaderRow)
        descriptionView.ellipsize = null
        descriptionView.setLineSpacing(DeviceUtils.dp(ctx, 3).toFloat(), 1f)
        descriptionView.setPadding(0, DeviceUtils.dp(ctx, 14), 0, 0)
        descriptionColumn.addView(descriptionView)
        programmeInfoRow.addView(descriptionScroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        previewInfoRow.addView(programmeInfoRow)
        contentColumn.addView(previewInfoRow)
        toolbar.setPadding(DeviceUtils.dp(ctx, 10), 0, DeviceUtils.dp(ctx, 10), 0)
        headingView.setTextColor(ThemeDrawables.currentPalette.textPrimary)
        headingView.maxLines = 1
        headingView.ellipsize = truncateEnd
        headingView.tag = "guide:groupsButton"
        headingView.isClickable = true
        // The heading acts as the groups button; it is not focusable on TV, where the groups panel
        // and its search button serve that role.
        headingView.isFocusable = shape != LayoutMode.TV
        headingView.background = ThemeDrawables.focusBackground(headingView.context, ThemeDrawables.currentPalette.accent)
        headingView.setPadding(DeviceUtils.dp(ctx, 12), 0, DeviceUtils.dp(ctx, 12), 0)
        headingView.setTextColor(ThemeDrawables.toggleColors())
        headingView.setOnClickListener(GuideClickListener(this, 2))
        toolbar.addView(headingView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        toolbar.addView(epgStatusView)
        // Day navigation actions are collected in dayNavActions in a fixed order that bind,
        // getAdapter and applyMetrics index into.
        val previousDay: View = DeviceUtils.symbolButton(ctx, IconSymbol.BACK, ctx.getString(R.string.programme_previous_day), GuideClick(this, 11))
        previousDay.tag = "guide:previousDay"
        dayNavActions.add(previousDay)
        dayNavActions.add(dateButton)
        val now: View = DeviceUtils.actionButton(R.string.programme_now, ctx, GuideClick(this, 12))
        now.tag = "guide:now"
        dayNavActions.add(now)
        val nextDay: View = DeviceUtils.symbolButton(ctx, IconSymbol.FORWARD, ctx.getString(R.string.programme_next_day), GuideClick(this, 13))
        nextDay.tag = "guide:nextDay"
        dayNavActions.add(nextDay)
        // Initial sizes: the date button stretches, "now" is 84dp and the arrows are 48dp wide,
        // all 48dp tall. applyMetrics recomputes these widths for the wide layout.
        dayNavActions.forEachIndexed { index, view ->
            val params = if (index == 1) {
                LinearLayout.LayoutParams(0, DeviceUtils.dp(ctx, 48), 1f)
            } else {
                val width = if (index == 2) DeviceUtils.dp(ctx, 84) else DeviceUtils.dp(ctx, 48)
                LinearLayout.LayoutParams(width, DeviceUtils.dp(ctx, 48))
            }
            dayBar.addView(view, params)
        }
        val refresh = DeviceUtils.symbolButton(ctx, IconSymbol.REFRESH, ctx.getString(R.string.guide_refresh), GuideClick(this, 14))
        // The search button is inserted at index 1, after headingView and before epgStatusView,
        // and becomes the first header action.
        if (shape == LayoutMode.TV) {
            toolbar.addView(searchButton, 1, LinearLayout.LayoutParams(DeviceUtils.dp(ctx, this.metrics.actionSize), DeviceUtils.dp(ctx, this.metrics.actionSize)))
            headerActions.add(searchButton)
        }
        // Resulting headerActions order: TV is search, refresh, sort; LIST with touch is refresh,
        // search, sort; otherwise refresh, sort. The programme button is appended last.
        headerActions.add(refresh)
        if (shape == LayoutMode.LIST && this.metrics.input == InputMode.TOUCH) {
            toolbar.addView(searchButton, LinearLayout.LayoutParams(DeviceUtils.dp(ctx, this.metrics.actionSize), DeviceUtils.dp(ctx, this.metrics.actionSize)))
            headerActions.add(searchButton)
        }
        headerActions.add(DeviceUtils.symbolButton(ctx, IconSymbol.SORT, ctx.getString(R.string.guide_sort), GuideClick(this, 10)))
        // The search button was already placed above
        val remaining = headerActions.filter { it !== searchButton }
        // Each action gets a square cell of metrics.actionSize dp in the toolbar.
        for (view in remaining) {
            toolbar.addView(view, LinearLayout.LayoutParams(DeviceUtils.dp(ctx, this.metrics.actionSize), DeviceUtils.dp(ctx, this.metrics.actionSize)))
        }
        toolbar.addView(programmeButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtils.dp(ctx, this.metrics.actionSize)))
        headerActions.add(programmeButton)
        // Links the header actions for horizontal DPAD movement in list order. applyMetrics
        // relinks them after inserting the day actions.
        GuideUtils.linkViewsHorizontally(headerActions)
        contentColumn.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, this.metrics.actionSize)))
        contentColumn.addView(channelLoad, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        contentColumn.addView(dayBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, 48)))
        // For LIST with touch, a GuideHeaderLayout takes over the toolbar, day bar and related
        // views and is inserted at the toolbar's former index, keeping its place above
        // channelLoad.
        if (shape == LayoutMode.LIST && this.metrics.input == InputMode.TOUCH) {
            val index = contentColumn.indexOfChild(toolbar)
            val header = GuideHeaderLayout(ctx, toolbar, dayBar, programmeButton, headingView, epgStatusView, dayNavActions, refresh, searchButton)
            headerLayout = header
            contentColumn.addView(header, index, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            headerLayout = null
        }
        // On TV the search box goes below the day bar, 48dp tall, and starts hidden until
        // updateSearchVisibility shows it.
        if (shape == LayoutMode.TV) {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, 48))
            params.bottomMargin = DeviceUtils.dp(ctx, 6)
            contentColumn.addView(searchContainer, params)
        }
        contentColumn.addView(timeline, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, 28)))
        channelList.layoutManager = rowLayout
        channelList.adapter = channelAdapter
        // No item animator, so rows rebind in place without change animations when bind replaces
        // the items.
        channelList.itemAnimator = null
        channelList.isVerticalScrollBarEnabled = false
        channelList.isFocusable = true
        channelList.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // Keeps focus on a row across layout passes, which the DPAD row focus and focusRow's
        // posted retry rely on.
        channelList.setPreserveFocusAfterLayout(true)
        channelList.addOnScrollListener(ListScrollListener(8, this))
        // The list, the empty-state block and the time grid share one frame and are stacked in
        // that order, so timeGrid is drawn over the rows.
        val listFrame = FrameLayout(ctx)
        listFrame.addView(channelList, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        listFrame.addView(emptyContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        listFrame.addView(timeGrid, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        emptyContainer.gravity = Gravity.CENTER
        emptyContainer.setPadding(DeviceUtils.dp(ctx, 24), DeviceUtils.dp(ctx, 16), DeviceUtils.dp(ctx, 24), DeviceUtils.dp(ctx, 16))
        emptyContainer.addView(emptyGroupText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val openParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        openParams.topMargin = DeviceUtils.dp(ctx, 16)
        emptyContainer.addView(openChannelsButton, openParams)
        emptyContainer.addView(searchChangeButton)
        emptyContainer.addView(searchClearButton)
        emptyGroupText.gravity = Gravity.CENTER
        // Hidden until bind finds no visible channels; bind toggles it against channelList.
        emptyContainer.visibility = View.GONE
        contentColumn.addView(listFrame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        statusBar.setPadding(DeviceUtils.dp(ctx, 10), 0, DeviceUtils.dp(ctx, 10), 0)
        statusBar.addView(statusView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        hintView.maxLines = 1
        hintView.ellipsize = TextUtils.TruncateAt.END
        hintView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        statusBar.addView(hintView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f))
        contentColumn.addView(statusBar)
        // Only destinations whose symbol is in Destinations.guideSymbols get a bottom-bar button,
        // followed by a fixed "more" button; each cell is 56dp tall and shares the width equally.
        val navContext = getContext()
        bottomNav.setBackgroundColor(ThemeDrawables.currentPalette.surface)
        bottomNav.gravity = Gravity.CENTER
        val shownDestinations = destinations.filter { Destinations.guideSymbols.contains(it.symbol) }
        for (destination in shownDestinations) {
            val button: View = createDestinationButton(navContext, destination.symbol, destination.label, destination.action)
            button.tag = "guide:destination:" + destination.symbol.name.lowercase(Locale.ROOT)
            bottomNav.addView(button, LinearLayout.LayoutParams(0, DeviceUtils.dp(navContext, 56), 1f))
        }
        val more: View = createDestinationButton(navContext, IconSymbol.MORE, navContext.getString(R.string.nav_more), ContextAction(27, navContext, this))
        more.tag = "guide:destination:more"
        bottomNav.addView(more, LinearLayout.LayoutParams(0, DeviceUtils.dp(navContext, 56), 1f))
        // bottomNav is added after root and pinned to the bottom, so it draws over root;
        // applyMetrics pads root's bottom by 56dp to keep content clear of it.
        addView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(bottomNav, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Sizes and places everything for the initial metrics; it also moves the day bar and
        // inserts the day actions into headerActions.
        applyMetrics(this.metrics)
    }

    /**
     * Focuses a rail button when no channels are visible, clamped to the rail size (index 0 for an
     * empty rail), and otherwise the selected row. Example: selectedRow 12 with 5 channels gives
     * RowFocus(4). reset is false, so the panel flags are kept.
     */
    fun focusCurrentRailOrRow() {
        val selection: BrowseSelection = selection()
        val channelCount: Int = selection.channelCount
        moveFocus(
            if (channelCount <= 0) RailFocus(selection.railIndex.coerceIn(0, max(selection.railCount - 1, 0)))
            else RowFocus(selection.selectedRow.coerceIn(0, channelCount - 1)),
            false
        )
    }

    /**
     * With no items, focus goes to the RecyclerView itself. Otherwise the index is clamped, stored
     * in selectedChannel and the row's holder is focused directly when possible.
     */
    fun focusRow(index: Int) {
        val itemCount: Int = channelAdapter.items.size
        val recycler: RecyclerView = channelList
        if (itemCount == 0) {
            recycler.requestFocus()
            return
        }
        val row: Int = index.coerceIn(0, itemCount - 1)
        selectedChannel = row
        val holder: RecyclerView.ViewHolder? = recycler.findViewHolderForAdapterPosition(row)
        // The direct route is skipped while adapter updates are pending, because the holder found
        // may still show the old data at that position.
        if (holder != null && !recycler.hasPendingAdapterUpdates() && holder.itemView.requestFocus()) {
            return
        }
        // Otherwise the list scrolls to the row and hands a runnable for it to
        // ViewUtils.postOnLayout, to retry once the row has been laid out.
        recycler.scrollToPosition(row)
        ViewUtils.postOnLayout(recycler, IndexedRunnable(this, row, 19))
    }

    /**
     * Fixed buttons come first, then the chips in groupsList order. On TV this reads [group
     * search, all playlists, chip 0, chip 1, ...], and GroupFocus indices and focusGroup's
     * fallback count rely on this order.
     */
    fun groupItems(): List<View> {
        val fixed: List<View> = if (shape == LayoutMode.TV) listOf<TextView>(groupSearchButton, allPlaylistsButton)
        else listOf(allPlaylistsButton)
        val parent: LinearLayout = groupsList
        val children: List<View> = (0 until parent.childCount).map { idx -> parent.getChildAt(idx) }
        return fixed + children
    }

    /**
     * On a wide TV layout it opens the panel if needed and focuses the chip of the selected group
     * when one is set. In every other case it defers to openGroups, which toggles the panel or
     * shows a sheet.
     */
    fun showGroupsNavigation() {
        if (shape == LayoutMode.TV && wide) {
            if (!groupsPanelOpen) {
                setGroupsOpen(true)
            }
            if (shape != LayoutMode.TV) {
                focusCurrentRailOrRow()
                return
            }
            val group: String? = state?.browse?.selectedGroup()
            if (group != null) {
                focusGroup(group)
            }
            return
        }
        openGroups()
    }

    /**
     * Accepts any view inside a row. It returns null when the view is not in a row, or when the
     * holder has no adapter position, which bindingAdapterPosition reports as -1 while an update
     * or removal is pending.
     */
    fun rowIndexOf(view: View): Int? {
        val recycler: RecyclerView = channelList
        val itemView: View? = recycler.findContainingItemView(view)
        val holder: RecyclerView.ViewHolder? = if (itemView == null) null else recycler.getChildViewHolder(itemView)
        if (holder != null) {
            val position: Int = holder.bindingAdapterPosition
            if (position >= 0) {
                return position
            }
        }
        return null
    }

    /**
     * Rebinds only the attached rows. It skips children that are not GuideRowView or have no
     * position; the size check guards a position beyond a just-replaced, shorter item list.
     */
    fun bindVisibleRows() {
        val recycler: RecyclerView = channelList
        val childCount: Int = recycler.childCount
        for (i in 0 until childCount) {
            val row: GuideRowView = recycler.getChildAt(i) as? GuideRowView ?: continue
            val pos: Int = rowIndexOf(row) ?: continue
            val adapter: ChannelAdapter = channelAdapter
            if (pos < adapter.items.size) {
                bindChannelRow(row, adapter.items[pos] as Channel)
            }
        }
    }

    /**
     * Example: TV with DPAD, groups open and the rail inactive shows both the rail and the groups
     * panel; TV with touch hides both. GRID with DPAD always shows its rail container, and LIST
     * never does.
     */
    fun updateChromeVisibility() {
        val isDpad: Boolean = metrics.input == InputMode.DPAD
        val navActive: Boolean = railActive
        val open: Boolean = groupsPanelOpen
        val tvDpad: Boolean = shape == LayoutMode.TV && isDpad
        val showRail: Boolean = shape == LayoutMode.GRID && isDpad || tvDpad && (navActive || open)
        groupsRail.visibility = if (tvDpad && open) View.VISIBLE else View.GONE
        railContainer.visibility = if (showRail) View.VISIBLE else View.GONE
    }

    /**
     * Only the TV shape changes visibility here. The box shows while search is open or a non-blank
     * query remains; other shapes leave it as built or to updateHeaderLayout.
     */
    fun updateSearchVisibility() {
        if (isTvShape()) {
            val guideState: GuideState = state ?: return
            searchContainer.visibility = if (!guideState.searchOpen && guideState.browse.query.isBlank()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Records the focused rail index and group tag first, because the hint and selection read
     * them. It then picks one hint by where focus is, checked in order: rail, groups, list,
     * header, search.
     */
    fun updateFocusHint() {
        val rail: List<View> = railButtons
        val focusedRail: Int = rail.indexOfFirst { view -> view.hasFocus() }
        if (focusedRail >= 0) {
            railIndex = focusedRail
        }
        val groupFocus: View? = groupsRail.findFocus()
        if (groupFocus != null) {
            val tag: Any? = groupFocus.tag
            if (tag != null) {
                lastFocusTag = tag
            }
        }
        // The rail hint names the remembered rail button, so a focus outside the rail buttons
        // still shows the last used button.
        val hint: String = if (railContainer.hasFocus()) {
            val description: CharSequence = rail.getOrNull(railIndex)?.contentDescription ?: ""
            context.getString(R.string.guide_hint_rail, description)
        } else if (groupsRail.hasFocus()) {
            context.getString(R.string.guide_hint_groups)
        } else if (channelList.hasFocus()) {
            // Only the TV shape has the in-list search state; other shapes always use the
            // non-search hint.
            var searching = false
            if (isTvShape()) {
                val guideState: GuideState? = state
                if (guideState != null && (guideState.searchOpen || !guideState.browse.query.isBlank())) {
                    searching = true
                }
            }
            context.getString(
                if (embedded && searching) R.string.guide_hint_list_search
                else if (embedded) R.string.guide_hint_list
                else if (searching) R.string.guide_hint_list_grid_search
                else R.string.guide_hint_list_grid
            )
        } else if (!searchContainer.hasFocus()) {
            val description: CharSequence? = headerActions.firstOrNull { view -> view.hasFocus() }?.contentDescription
            if (description != null) context.getString(R.string.guide_hint_action, description)
            else context.getString(R.string.guide_hint_header)
        } else {
            context.getString(R.string.guide_search_results_hint)
        }
        hintView.text = hint
        // Rebinds rows so each row's active state (setActive from hasFocus) follows the new focus.
        bindVisibleRows()
    }

    /**
     * Shows or hides the preview, the info block, the clock and the expand button. When a touch
     * header exists, it rebuilds that header whenever the chosen HeaderInfo changes.
     */
    fun updateHeaderLayout() {
        val isTouch: Boolean = metrics.input == InputMode.TOUCH
        val compactWidth: Boolean = metrics.widthClass == WindowSizeClass.COMPACT
        val playing: Boolean = state?.playingId != null
        // Starts from HeaderDefaults.DEFAULT. Pinned info wins with a fixed value; touch with
        // nothing playing only hides the info line; touch, compact width, playing and not expanded
        // collapses everything to one line.
        var info: HeaderInfo = HeaderDefaults.DEFAULT
        if (infoPinned) {
            info = HeaderInfo(isTouch && compactWidth, false, false, true, LineMode.HIDDEN)
        } else if (isTouch) {
            if (!playing) {
                info = HeaderInfo(info.compact, info.showDayRow, info.showProgrammeButton, info.showSearch, LineMode.HIDDEN)
            } else if (compactWidth && !programmeExpanded) {
                info = HeaderInfo(true, false, false, false, LineMode.ONE_LINE)
            }
        }
        val lineMode: LineMode = info.lineMode
        val oneLine: Boolean = lineMode == LineMode.ONE_LINE
        previewInfoRow.visibility = if (lineMode == LineMode.HIDDEN) View.GONE else View.VISIBLE

        // The preview is hidden on compact height, and on non-compact height only for touch with
        // nothing playing.
        val previewVisibility: Int = if (!metrics.isCompactHeight()) {
            if (isTouch && state?.playingId == null) View.GONE else View.VISIBLE
        } else {
            View.GONE
        }
        previewView.visibility = previewVisibility
        previewColumn.visibility = previewView.visibility
        previewButton.visibility = if (state?.playingId != null) View.VISIBLE else View.GONE
        // The docked button in the clock column takes over on compact height, where the preview
        // column is hidden. It also needs the clock column, which one-line mode hides.
        previewButtonDocked.visibility = if (metrics.isCompactHeight() && state?.playingId != null && !oneLine) View.VISIBLE else View.GONE

        val previewLabel: Int = if (state?.previewStopped == true) R.string.guide_preview_start else R.string.guide_preview_stop
        previewButton.setText(previewLabel)
        previewButtonDocked.setText(previewLabel)

        // A stopped preview is marked by filling the surface with the accent colour; otherwise it
        // is transparent (colour 0).
        previewView.setBackgroundColor(if (state?.previewStopped == true) ThemeDrawables.currentPalette.accent else 0)
        programmeLine.visibility = if (oneLine) View.VISIBLE else View.GONE
        channelNameView.visibility = if (oneLine) View.GONE else View.VISIBLE
        descriptionScroll.visibility = if (oneLine) View.GONE else View.VISIBLE
        clockColumn.visibility = if (oneLine) View.GONE else View.VISIBLE

        infoExpandButton.visibility = if (isTouch && state?.playingId != null && metrics.widthClass == WindowSizeClass.COMPACT) View.VISIBLE else View.GONE
        // The icon is looked up as child 0 and only updated when its symbol differs, to avoid
        // needless redraws.
        val expandIcon: GroupIcon? = infoExpandButton.getChildAt(0) as? GroupIcon
        if (expandIcon != null) {
            val symbol: IconSymbol = if (programmeExpanded) IconSymbol.CLEAR else IconSymbol.INFO
            if (expandIcon.getSymbol() != symbol) {
                expandIcon.setSymbol(symbol)
                expandIcon.invalidate()
            }
        }
        infoExpandButton.contentDescription = context.getString(if (programmeExpanded) R.string.guide_collapse_programme else R.string.guide_expand_programme)
        programmeHeaderRow.gravity = if (oneLine) Gravity.CENTER_VERTICAL else Gravity.TOP

        val header: GuideHeaderLayout? = headerLayout
        if (header != null) {
            // Rebuilding moves views between parents, so it runs only when HeaderInfo changes;
            // applyMetrics clears lastInfoState to force a rebuild with the new scale.
            if (lastInfoState != info) {
                lastInfoState = info
                val widthClass: WindowSizeClass = metrics.widthClass
                val scale: Float = textScale
                val statusText: TextView = header.epgStatusView
                val dayRow: LinearLayout = header.dayRow
                val flexibleView: View = header.flexibleView
                val headerProgrammeButton: TextView = header.programmeButton
                val compact: Boolean = info.compact
                val title: TextView = header.titleView
                title.textSize = (if (compact) 17f else 20f) * scale
                val chevron = header.context.getDrawable(R.drawable.ic_chevron_down)?.mutate()
                if (chevron != null) {
                    chevron.setTint(ThemeDrawables.currentPalette.textSecondary)
                    chevron.setBounds(0, 0, DeviceUtils.dp(header.context, 20), DeviceUtils.dp(header.context, 20))
                }
                title.setCompoundDrawables(null, null, chevron, null)
                title.compoundDrawablePadding = DeviceUtils.dp(header.context, 8)
                statusText.textSize = scale * 14f
                statusText.visibility = if (widthClass != WindowSizeClass.COMPACT && !compact) View.VISIBLE else View.GONE
                header.secondaryRow.visibility = if (compact) View.GONE else View.VISIBLE
                header.primaryRow.visibility = View.VISIBLE
                // After this, headerProgrammeButton and flexibleView are detached from their
                // current parents, because a view that still has a parent cannot be added to
                // another.
                headerProgrammeButton.textSize = scale * 16f
                (headerProgrammeButton.parent as? ViewGroup)?.removeView(headerProgrammeButton)
                (flexibleView.parent as? ViewGroup)?.removeView(flexibleView)
                val showDayRow: Boolean = !embedded && info.showDayRow
                // Compact puts flexibleView at index 1 of the header row with a width of 104 times
                // scale dp; example: scale 1.2 gives 124dp. Otherwise it fills index 1 of the day
                // row.
                if (compact) {
                    val params = LinearLayout.LayoutParams(DeviceUtils.dp(header.context, (104 * scale).toInt()), ViewGroup.LayoutParams.MATCH_PARENT)
                    params.marginStart = DeviceUtils.dp(header.context, 4)
                    header.headerRow.addView(flexibleView, 1, params)
                } else {
                    val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    params.marginStart = DeviceUtils.dp(header.context, 4)
                    dayRow.addView(flexibleView, 1, params)
                    if (info.showProgrammeButton) {
                        // On wider windows outside embedded mode, the programme button joins the
                        // day row at 140 times scale dp. Otherwise it becomes a full-width 48dp
                        // row at the end of the header.
                        if (widthClass != WindowSizeClass.COMPACT && !embedded) {
                            val buttonParams = LinearLayout.LayoutParams(DeviceUtils.dp(header.context, (140 * scale).toInt()), ViewGroup.LayoutParams.MATCH_PARENT)
                            buttonParams.marginStart = DeviceUtils.dp(header.context, 4)
                            dayRow.addView(headerProgrammeButton, buttonParams)
                        } else {
                            header.addView(headerProgrammeButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(header.context, 48)))
                        }
                    }
                }
                dayRow.visibility = if (showDayRow) View.VISIBLE else View.GONE
                // Each day button gets a 4dp start margin after the first. Index 1 keeps its
                // current params in compact mode; otherwise it fills, index 2 is 72dp and the rest
                // are 48dp.
                header.dayButtons.forEachIndexed { index, view ->
                    if (!compact || index != 1) {
                        val params: LinearLayout.LayoutParams = if (index == 1) {
                            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        } else {
                            LinearLayout.LayoutParams(DeviceUtils.dp(header.context, if (index == 2) 72 else 48), ViewGroup.LayoutParams.MATCH_PARENT)
                        }
                        if (index > 0) {
                            params.marginStart = DeviceUtils.dp(header.context, 4)
                        }
                        view.layoutParams = params
                    }
                    if (view is TextView) {
                        view.textSize = (if (compact && index == 1) 14f else 16f) * scale
                        view.maxLines = if (compact && index == 1) 1 else 2
                        view.setPadding(DeviceUtils.dp(header.context, 4), 0, DeviceUtils.dp(header.context, 4), 0)
                    }
                }
            }
            // In the touch header, HeaderInfo alone decides the search box visibility.
            searchContainer.visibility = if (info.showSearch) View.VISIBLE else View.GONE
            val startPadding: Int = if (previewView.visibility == View.VISIBLE) DeviceUtils.dp(context, 12) else 0
            programmeInfoRow.setPadding(startPadding, DeviceUtils.dp(context, if (oneLine) 0 else 10), 0, DeviceUtils.dp(context, if (oneLine) 0 else 8))
            val lp: ViewGroup.LayoutParams? = programmeInfoRow.layoutParams
            if (lp != null) {
                // Target height: 52dp in one-line mode, else 224 (176 on compact height) times
                // uiScale. Example: uiScale 1.25 gives 280dp. Params are reassigned only on change
                // to avoid extra layouts.
                val targetHeight: Int = DeviceUtils.dp(context, if (oneLine) 52 else ((if (metrics.isCompactHeight()) 176 else 224) * metrics.uiScale).toInt())
                if (lp.height != targetHeight) {
                    lp.height = targetHeight
                    programmeInfoRow.layoutParams = lp
                }
            }
        }
    }

    /**
     * Fills the info block from the stored state for the channel at selectedChannel: name,
     * programme at the cursor, timing, progress, archive text and description. A selectedChannel
     * outside the list yields no channel and empty fields.
     */
    fun updateProgrammeInfo() {
        val guideState: GuideState = state ?: return
        val channel: Channel? = guideState.visibleChannels.getOrNull(selectedChannel)
        var archiveAvailable = true
        val channelId: String? = channel?.id
        val isFavorite: Boolean = channelId != null && guideState.favorites.contains(channelId)

        favoriteButton.visibility = if (channel == null) View.GONE else View.VISIBLE
        favoriteButton.text = if (isFavorite) "\u2605" else "\u2606"
        favoriteButton.setTextColor(if (isFavorite) ThemeDrawables.currentPalette.textPrimary else ThemeDrawables.currentPalette.textSecondary)
        // Touch mode always describes the add or remove action; otherwise only a favourite is
        // described. The line after makes a non-favourite star unimportant for accessibility when
        // not in touch mode.
        favoriteButton.contentDescription = when {
            touchMode && isFavorite -> context.getString(R.string.main_remove_from_favorites_ef6efe)
            touchMode -> context.getString(R.string.main_add_to_favorites_efc02b)
            isFavorite -> context.getString(R.string.guide_desc_favorite)
            else -> null
        }
        favoriteButton.importantForAccessibility = if (!isFavorite && !touchMode) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES

        // The cursor is the current time unless a window exists that does not follow now, in which
        // case its cursor time is used, so the info can describe a past or future programme.
        val window: GuideWindow? = guideState.window
        var cursor: Long = System.currentTimeMillis()
        if (window != null && !window.followNow) {
            cursor = window.cursor
        }
        val programmes: List<Programme>? = channel?.let { guideState.programmes[it.epgId] }
        // A locked channel gets no programme even when a schedule exists, and a channel with no
        // schedule entry for its epgId also gets none.
        val programme: Programme? = if (programmes != null) {
            // Locked channels show no schedule
            if (channel != null && guideState.lockedChannels.contains(channel.id)) null
            else HttpUtils.findActiveSchedule(cursor, programmes)
        } else {
            null
        }

        // Texts are assigned only when they differ, which avoids a relayout and keeps the scroll
        // position on repeated refreshes.
        val channelName: String = channel?.name ?: ""
        if (channelNameView.text.toString() != channelName) {
            channelNameView.text = channelName
        }
        val titleText: String = programme?.title ?: context.getString(R.string.guide_no_programme_info)
        if (programmeTitle.text.toString() != titleText) {
            programmeTitle.text = titleText
        }
        // Example: "News" and "Weather" give "News   ·   Weather"; a blank channel name leaves
        // just the title.
        val lineText: String = listOf(channelName, titleText).filter { s -> !s.isBlank() }.joinToString("   \u00b7   ")
        if (programmeLine.text.toString() != lineText) {
            programmeLine.text = lineText
        }

        // With a channel, archiveDays above 0 gives the plural day text and otherwise the
        // no-archive text; with no channel it is omitted.
        val archiveText: String? = if (channel != null) {
            if (channel.archiveDays > 0) context.resources.getQuantityString(R.plurals.guide_archive_days, channel.archiveDays, Integer.valueOf(channel.archiveDays))
            else context.getString(R.string.guide_no_archive)
        } else {
            null
        }
        // The availability line is dropped when there is no channel or programme, or when
        // GuideUtils says the archive does not cover the programme; a missing source kind counts
        // as M3U.
        if (channel != null && programme != null) {
            val kind: ServerType? = guideState.sourceKinds[channel.sourceId]
            if (!GuideUtils.isArchiveAvailable(channel, programme, kind ?: ServerType.M3U)) {
                archiveAvailable = false
            }
        } else {
            archiveAvailable = false
        }

        // Progress is scaled into the bar's 0..1000 range; example: 0.375 sets 375. A timing
        // without progress hides the bar.
        val timeNow: Long = System.currentTimeMillis()
        val timingText: String? = if (programme != null) formatter.formatProgrammeTiming(programme, timeNow) else null
        val timing: ProgrammeTiming? = if (programme != null) Schedules.timing(programme, timeNow) else null
        programmeProgress.visibility = if (timing?.progress != null) View.VISIBLE else View.GONE
        val progress: Float = timing?.progress ?: 0f
        programmeProgress.progress = (progress * programmeProgress.max).toInt()
        programmeProgress.contentDescription = if (timing != null) formatter.formatRemainingTime(timing) else null

        // Null parts are dropped before joining, so the label can be timing only, archive only, or
        // all three separated by dots.
        programmeTimeLabel.text = listOfNotNull(
            timingText,
            archiveText,
            if (archiveAvailable) context.getString(R.string.guide_archive_available) else null
        ).joinToString("   \u00b7   ")

        descriptionView.text = programme?.description ?: ""
        descriptionView.visibility = if (!descriptionView.text.isBlank()) View.VISIBLE else View.GONE

        // Key of what is shown. When channel id, programme start, title or description change, the
        // scroll resets to the top, hideAtTime is set 1800ms ahead on the uptime clock and
        // scheduleHide is called.
        val labelKey = "${channel?.id}:${programme?.startMillis}:${programme?.title}:${descriptionView.text}"
        val scroll: AutoHideScrollView = descriptionScroll
        if (scroll.label != labelKey) {
            scroll.label = labelKey
            scroll.savedScrollY = 0f
            scroll.scrollTo(0, 0)
            scroll.hideAtTime = SystemClock.uptimeMillis() + 1800
            scroll.scheduleHide()
        }
    }

    fun isTvShape(): Boolean = shape == LayoutMode.TV

    /**
     * Reports whether focus is anywhere inside the channel list.
     */
    final override fun isLocked(): Boolean = channelList.hasFocus()

    /**
     * Checked in order: search field, rail, groups, rows, then preview (the preview column or
     * docked button), info block and header actions. A rail or group area with no focused item
     * reports index 0, and a focused non-row view in the list reports selectedChannel.
     */
    final override fun getFocus(): GuideFocus? {
        if (searchField.hasFocus()) {
            return SearchFieldFocus
        }
        if (railContainer.hasFocus()) {
            val index: Int = railButtons.indexOfFirst { view -> view.hasFocus() }
            return RailFocus(if (index >= 0) index else 0)
        }
        if (groupsRail.hasFocus()) {
            val index: Int = groupItems().indexOfFirst { view -> view.hasFocus() }
            return GroupFocus(if (index >= 0) index else 0)
        }
        if (channelList.hasFocus()) {
            val focused: GuideRowView? = channelList.findFocus() as? GuideRowView
            val row: Int? = if (focused != null) rowIndexOf(focused) else null
            return RowFocus(row ?: selectedChannel)
        }
        if (!previewColumn.hasFocus() && !previewButtonDocked.hasFocus()) {
            if (programmeInfoRow.hasFocus()) {
                return InfoFocus
            }
            val index: Int = headerActions.indexOfFirst { view -> view.hasFocus() }
            return if (index >= 0) HeaderActionFocus(index) else null
        }
        return PreviewFocus
    }

    final override fun close() {
    }

    /**
     * Updates the rail and panel flags and visibility before requesting focus, because a view left
     * GONE could not take focus. reset first clears both flags.
     */
    final override fun moveFocus(focus: GuideFocus, reset: Boolean) {
        if (reset) {
            groupsPanelOpen = false
            railActive = false
        }
        when (focus) {
            is RailFocus -> railActive = true
            is GroupFocus -> {
                groupsPanelOpen = true
                railActive = true
            }
            is RowFocus -> if (!groupsPanelOpen) railActive = false
            // Leaving for the preview, info or header actions hides the rail only while the groups
            // panel is closed, so an open panel keeps its rail.
            PreviewFocus, InfoFocus, is HeaderActionFocus -> if (!groupsPanelOpen) railActive = false
            SearchFieldFocus -> railActive = false
        }
        updateChromeVisibility()

        when (focus) {
            is RailFocus -> railButtons.getOrNull(focus.index)?.requestFocus()
            is GroupFocus -> groupItems().getOrNull(focus.index)?.requestFocus()
            is RowFocus -> focusRow(focus.index)
            PreviewFocus -> previewView.requestFocus()
            InfoFocus -> programmeInfoRow.requestFocus()
            is HeaderActionFocus -> headerActions.getOrNull(focus.index)?.requestFocus()
            // On TV the search box must first be shown by showSearch; other shapes focus the field
            // directly.
            SearchFieldFocus -> {
                if (isTvShape()) {
                    showSearch()
                } else {
                    searchField.requestFocus()
                }
            }
        }
    }

    /**
     * Stores the state before anything else, because updateHeaderLayout, updateFocusHint and the
     * row binding read state rather than the parameter.
     */
    fun bind(newState: GuideState) {
        val epgDays: Int = newState.epgDays
        val groups: List<String> = newState.groups
        val window: GuideWindow? = newState.window
        val channels: List<Channel> = newState.visibleChannels
        val sourceNames: Map<String, String> = newState.sourceNames

        val oldState: GuideState? = state
        state = newState
        updateHeaderLayout()

        val load: ChannelLoad? = newState.load
        channelLoad.bind(load)

        selectedChannel = newState.selectedIndex
        val browse: BrowseState = newState.browse
        val customGroup: String? = newState.customGroupName
        var heading: HeadingText
        // Example: browse label "Sports" in a source named "Home" gives the scope text wrapping
        // "Home" and "Sports". The heading resource then adds the visible channel count.
        if (customGroup != null) {
            heading = SourceEmptyState(customGroup)
        } else {
            val label: String = browse.label
            if (browse.recent) {
                heading = GuideEmptyState(R.string.guide_recent)
            } else if (browse.favorites) {
                heading = GuideEmptyState(R.string.guide_favorites)
            } else if (browse.radio) {
                heading = GuideEmptyState(R.string.guide_radio)
            } else {
                heading = if (label.isBlank()) GuideEmptyState(R.string.guide_all_channels) else SourceEmptyState(label)
                val sourceName: String? = sourceNames[browse.sourceId]
                if (sourceName != null) {
                    heading = GuideEmptyState(R.string.guide_heading_scope, listOf(SourceEmptyState(sourceName), heading))
                }
            }
        }
        headingView.text = TextResolver.resolve(GuideEmptyState(R.string.guide_heading, listOf(heading, channels.size)), context)

        // The date shown and the day arrows follow the window's cursor in the system zone, falling
        // back to now.
        val currentDate = Instant.ofEpochMilli(window?.cursor ?: System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate()
        dateButton.text = DateLabels.dayLabel(context, currentDate)

        val now: Long = System.currentTimeMillis()
        val zone: ZoneId = ZoneId.systemDefault()
        // Previous and next day are enabled only when ArrayIterators.isDateAvailable accepts the
        // neighbouring date for the given epgDays.
        dayNavActions[0].isEnabled = ArrayIterators.isDateAvailable(currentDate.minusDays(1), now, epgDays, zone)
        dayNavActions[3].isEnabled = ArrayIterators.isDateAvailable(currentDate.plusDays(1), now, epgDays, zone)

        val sourceId: String = browse.sourceId
        val queryText: String = browse.query
        val noQuery: Boolean = queryText.isBlank()

        searchChangeButton.visibility = if (!noQuery) View.VISIBLE else View.GONE
        searchClearButton.visibility = searchChangeButton.visibility

        // The field is not overwritten while focused, so state updates do not replace text being
        // typed. GRID skips this entirely.
        if (shape != LayoutMode.GRID) {
            if (!searchField.hasFocus() && searchField.text.toString() != queryText) {
                searchField.setText(queryText)
            }
        }
        updateSearchVisibility()

        // Hints change with the search state, so they are refreshed only when search open or the
        // query differs from the previous state.
        if (oldState != null && (oldState.searchOpen != newState.searchOpen || oldState.browse.query != queryText)) {
            updateFocusHint()
        }

        emptyGroupText.text = TextResolver.resolve(newState.emptyMessage(), context)

        val axisLabel: String = if (!noQuery) context.getString(R.string.guide_axis_search, queryText) else context.getString(R.string.guide_axis_channel)
        timeline.setGroupName(axisLabel)
        // The axis and the grid share one window start, falling back to now, so grid lines match
        // the axis labels.
        val windowStart: Long = window?.start ?: System.currentTimeMillis()
        timeline.setWindowStart(windowStart)
        timeGrid.setWindowStart(windowStart)
        timeline.invalidate()
        timeGrid.invalidate()

        // Chips are rebuilt on the first bind, on a changed group list, or when the source name
        // changes. removeAllViews drops a focused chip, so focus is restored by tag afterwards.
        if (oldState == null || oldState.groups != groups || oldState.sourceNames[oldState.browse.sourceId] != sourceNames[sourceId]) {
            val groupContext: Context = context
            val oldFocusTag: Any? = groupsList.findFocus()?.tag
            groupsList.removeAllViews()
            groupsHeader.text = sourceNames[sourceId] ?: ""

            for (groupId in groups) {
                val chip: ActionButton = DeviceUtils.stringButton(groupContext, MediaUtils2.groupLabel(context, groupId), 0, GroupClick(this, groupId, 0))
                chip.tag = groupId
                chip.gravity = Gravity.CENTER_VERTICAL
                ViewHelpers.decorate(1, ViewDecoration(14), chip)
                // Chip text follows textScale at creation only; applyMetrics does not rescale
                // chips until the next rebuild.
                chip.textSize = textScale * 14f
                groupsList.addView(chip, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(groupContext, 44)))
            }

            val rails: List<View> = groupItems()
            GuideUtils.linkViewsVertically(rails, null)
            if (oldFocusTag != null) {
                rails.firstOrNull { view -> view.tag == oldFocusTag }?.requestFocus()
            }
        }

        channelAdapter.setItems(channels)
        val isEmpty: Boolean = channels.isEmpty()
        // The open-all-channels button appears only for an empty filtered list with no query, some
        // channels overall and no load in progress.
        openChannelsButton.visibility = if (isEmpty && noQuery && newState.channels.isNotEmpty() && load == null) View.VISIBLE else View.GONE
        emptyContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE
        channelList.visibility = if (isEmpty) View.GONE else View.VISIBLE

        // When the list itself holds focus under DPAD, focus is pushed down onto the selected row
        // after new items arrive.
        if (!isEmpty && channelList.isFocused && !channelList.isInTouchMode) {
            focusRow(selectedChannel)
        }
        bindVisibleRows()
        updateProgrammeInfo()
    }

    /**
     * Reports the visible range of rows, or null while this view is not VISIBLE. Example:
     * positions -1 and -1 give 0..0; 5 and 40 give 5..24, capped at 20 rows.
     */
    final override fun getControls(): IntRange? {
        if (visibility != View.VISIBLE) {
            return null
        }
        val layout: GuideRowsLayout = rowLayout
        var first: Int = layout.findFirstVisibleItemPosition()
        var last: Int = layout.findLastVisibleItemPosition()
        if (first < 0) {
            first = 0
        }
        if (last < first) {
            last = first
        }
        // At most 20 rows are reported
        return IntRange(first, minOf(last, first + 19))
    }

    /**
     * First visible position (0 when none) and the top edge of the first attached child, in the
     * form scrollTo takes back.
     */
    final override fun getHeader(): Pair<Int, Int> {
        val first: Int = rowLayout.findFirstVisibleItemPosition()
        val position: Int = if (first < 0) 0 else first
        val top: Int = channelList.getChildAt(0)?.top ?: 0
        return Pair(position, top)
    }

    override fun getView(): View = this

    final override fun scrollTo(position: Int, offset: Int) {
        rowLayout.scrollToPositionWithOffset(position, offset)
    }

    /**
     * Reports whether the groups panel is open.
     */
    final override fun isAnimating(): Boolean = groupsPanelOpen

    final override fun setPosition(position: Int) {
        rowLayout.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Focuses the change-search button in the empty-state block.
     */
    final override fun reset() {
        searchChangeButton.requestFocus()
    }

    final override fun refresh() {
        bindVisibleRows()
        updateProgrammeInfo()
    }

    /**
     * Bounds of the preview in this view's coordinates. It is null while the preview is not shown,
     * has zero width or is detached.
     */
    fun previewBounds(): Rect? {
        val preview: View = previewView
        if (preview.isShown && preview.width != 0 && preview.isAttachedToWindow) {
            val rect = Rect(0, 0, preview.width, preview.height)
            offsetDescendantRectToMyCoords(preview, rect)
            return rect
        }
        return null
    }

    /**
     * Returns true only when the key was consumed. On TV, DPAD_DOWN from the search box goes to the
     * first row, or to searchChangeButton when there are no rows. DPAD_UP on row 0 returns to the
     * field.
     */
    final override fun isGroupSelected(keyCode: Int): Boolean {
        val container: SearchContainer = searchContainer
        if (container.isShown && shape == LayoutMode.TV) {
            val field: EditText = searchField
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && container.hasFocus()) {
                // The keyboard is hidden before focus leaves the field on TV, so it does not stay
                // over the rows.
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(field.windowToken, 0)
                if (channelAdapter.items.size > 0) {
                    moveFocus(RowFocus(0), false)
                    return true
                }
                searchChangeButton.requestFocus()
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                val recycler: RecyclerView = channelList
                if (recycler.hasFocus()) {
                    val focused: GuideRowView? = recycler.findFocus() as? GuideRowView
                    val row: Int? = if (focused != null) rowIndexOf(focused) else null
                    if (row != null && row == 0) {
                        field.requestFocus()
                        return true
                    }
                }
            }
        }
        val preview: View = previewView
        val playbackButton: ActionButton = previewButton
        // Between the preview surface and its playback button, DOWN and UP are handled here so
        // focus moves directly between the two.
        if (preview.hasFocus() && playbackButton.isShown && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            playbackButton.requestFocus()
            return true
        }
        if (playbackButton.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            preview.requestFocus()
            return true
        }
        val loadView: ChannelLoadView = channelLoad
        if (loadView.retryButton.hasFocus()) {
            // From the retry button, UP, LEFT and RIGHT go to the preview; DOWN is consumed
            // without moving focus, and other keys are not consumed.
            if (setOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT).contains(keyCode)) {
                moveFocus(PreviewFocus, false)
                return true
            }
            if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                return false
            }
        } else {
            // Otherwise only DOWN from the preview, info block or a header action is handled.
            // While a load is incomplete it moves focus to a visible retry button, and it returns
            // false when that fails.
            if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                return false
            }
            val guideState: GuideState = state ?: return false
            val load: ChannelLoad? = guideState.load
            if (load == null || load.isComplete()) {
                return false
            }
            val focus: GuideFocus? = getFocus()
            if (focus != PreviewFocus && focus != InfoFocus && focus !is HeaderActionFocus) {
                return false
            }
            val retry: View = loadView.retryButton
            if (retry.visibility != View.VISIBLE || !retry.requestFocus()) {
                return false
            }
        }
        return true
    }

    /**
     * The clock is hidden on compact height even when show is true. The axis gets date and time
     * joined by ", " with blank parts dropped, or an empty label when show is false.
     */
    final override fun showInfo(time: String, date: String, pattern: String, show: Boolean) {
        clockView.visibility = if (show && !metrics.isCompactHeight()) View.VISIBLE else View.GONE
        clockDateView.visibility = clockView.visibility
        clockView.text = time
        clockDateView.text = date

        val dateTimeLabel: String = if (show) listOf(date, time).filter { s -> !s.isBlank() }.joinToString(", ") else ""
        timeline.setDateTimeLabel(dateTimeLabel)
        timeline.dateFormat.applyPattern(pattern)
        timeline.invalidate()
        timeGrid.invalidate()
    }

    /**
     * The global focus listener is registered only while attached and removed on detach, so it
     * never outlives the window; the hint is refreshed for the current focus.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
        updateFocusHint()
    }

    final override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
        // Clears the loader on detach; after a later reattach, logos are requested again as rows
        // rebind.
        imageLoader.clear()
        super.onDetachedFromWindow()
    }

    /**
     * The excluded rectangle is measured in contentColumn coordinates because the drawable is that
     * column's background. A change is applied in place and the drawable invalidated.
     */
    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val preview: View = previewView
        val excludeRect: Rect? = if (preview.isShown && preview.width > 0) {
            Rect(0, 0, preview.width, preview.height).also { rect -> contentColumn.offsetDescendantRectToMyCoords(preview, rect) }
        } else {
            null
        }
        val background: ExcludeRectColorDrawable = previewBackground
        if (excludeRect != background.excludeRect) {
            if (excludeRect == null) background.excludeRect.setEmpty() else background.excludeRect.set(excludeRect)
            background.invalidateSelf()
        }

        // previewBounds uses this view's coordinates. A change is reported by posting to
        // callbacks, so the callback runs after this layout pass rather than inside it.
        val currentBounds: Rect? = previewBounds()
        if (currentBounds != lastPreviewBounds) {
            lastPreviewBounds = currentBounds
            callbacks.post(CallbackRunnable(callbacks, 4))
        }
    }

    /**
     * Reassigns the layout params only when the top margin changes, which triggers a new layout.
     * It also resets the content background to the palette colour and clears root's own
     * background.
     */
    final override fun setIndex(topMargin: Int) {
        val params: FrameLayout.LayoutParams? = layoutParams as? FrameLayout.LayoutParams
        if (params != null && params.topMargin != topMargin) {
            params.topMargin = topMargin
            layoutParams = params
        }
        previewBackground.color = ThemeDrawables.currentPalette.background
        root.setBackgroundColor(0)
    }

    /**
     * Wide TV toggles the side panel: opening focuses the all-playlists button and closing returns
     * focus to the rail or row. Elsewhere it shows a sheet with two fixed options followed by the
     * groups in MediaUtils2.mergePanelOrder order.
     */
    fun openGroups() {
        val guideState: GuideState = state ?: return
        if (shape == LayoutMode.TV && wide) {
            val wasOpen: Boolean = groupsPanelOpen
            setGroupsOpen(!wasOpen)
            if (!wasOpen) {
                allPlaylistsButton.requestFocus()
                return
            }
            focusCurrentRailOrRow()
            return
        }

        val options: List<Pair<String, Any>> = listOf<Pair<String, Any>>(
            Pair(context.getString(R.string.guide_all_playlists), GuideClick(this, 8)),
            Pair(context.getString(R.string.guide_custom_groups), GuideClick(this, 9))
        )
        val groupOptions: List<Pair<String, Any>> = MediaUtils2.mergePanelOrder(guideState.groups).map { groupId ->
            Pair<String, Any>(MediaUtils2.groupLabel(context, groupId), GroupClick(this, groupId, 1))
        }
        val sourceTitle: String = guideState.sourceNames[guideState.browse.sourceId] ?: context.getString(R.string.guide_channel_groups)
        DeviceUtils.showSheet(context, sourceTitle, options + groupOptions, null, 0, null, "sheet:guide_channel_groups", null, null, null, null, null, null, 8156)
    }

    /**
     * Example on TV: tags [group search, "source:chooser", "a", "b"] with tag "c" not found picks
     * index 2, the first chip; with no chips the fallback is clamped to 1, the all-playlists
     * button. The list has at least two items on TV, so items[index] exists.
     */
    fun focusGroup(tag: String) {
        if (shape != LayoutMode.TV) {
            focusCurrentRailOrRow()
            return
        }
        val items: List<View> = groupItems()
        val tags: List<Any?> = items.map { view -> view.tag }
        val fixedCount: Int = (if (shape == LayoutMode.TV) listOf<TextView>(groupSearchButton, allPlaylistsButton) else listOf(allPlaylistsButton)).size
        var index = 0
        if (tags.isNotEmpty()) {
            val found: Int = tags.indexOf(tag)
            index = if (found >= 0) found else fixedCount.coerceIn(0, tags.lastIndex)
        }
        items[index].requestFocus()
    }

    /**
     * Returns the header index of the programme button when embedded, because the day actions are
     * kept out of headerActions then; otherwise it returns the "now" button. An absent view gives
     * 0.
     */
    final override fun getAdapter(): HeaderActionFocus {
        val view: View = if (embedded) programmeButton else dayNavActions[2]
        val index: Int = headerActions.indexOf(view)
        return HeaderActionFocus(if (index < 0) 0 else index)
    }

    override fun setActive(active: Boolean) {
        descriptionScroll.setActive(active)
    }

    override fun setEpgStatus(text: String) {
        epgStatusView.text = text
    }

    /**
     * Any shape but TV forces both flags false. The rail follows the panel, opening and closing
     * with it.
     */
    override fun setGroupsOpen(open: Boolean) {
        val opened: Boolean = shape == LayoutMode.TV && open
        groupsPanelOpen = opened
        railActive = opened
        updateChromeVisibility()
    }

    override fun setShown(shown: Boolean) {
        visibility = if (shown) View.VISIBLE else View.GONE
    }

    override fun setStatus(text: String) {
        statusView.text = text
    }

    final override fun isActive(): Boolean = false

    /**
     * The group index is found by matching lastFocusTag and falls back to 0, so a rebuilt chip
     * list whose tag vanished points at the first item.
     */
    fun selection(): BrowseSelection {
        val railCount: Int = railButtons.size
        val currentRail: Int = railIndex
        val open: Boolean = groupsPanelOpen
        val groupCount: Int = groupItems().size
        val items: List<View> = groupItems()
        var groupIndex: Int = items.indexOfFirst { view -> view.tag == lastFocusTag }
        if (groupIndex < 0) {
            groupIndex = 0
        }
        val channelCount: Int = state?.visibleChannels?.size ?: 0
        return BrowseSelection(railCount, currentRail, open, groupCount, groupIndex, channelCount, selectedChannel, headerActions.size)
    }

    /**
     * Stores the new metrics, rescales texts and re-places the day bar and day actions. It ends by
     * rebinding rows and the header, since row height and header sizes depend on metrics.
     */
    fun applyMetrics(metrics: ScreenMetrics) {
        val padding: Int = metrics.horizontalPadding
        val actionSize: Int = metrics.actionSize
        val input: InputMode = metrics.input
        val hintSize: Float = metrics.hintTextSize
        val ctx: Context = context
        this.metrics = metrics
        channelLoad.applyMetrics(metrics)
        // Focus is captured before views move, to detect a focused day action that is about to
        // leave the header.
        val oldFocus: View? = findFocus()

        // Example: base 15 at textScale 1.2 gives 18sp. hintView uses the metrics' absolute size
        // instead.
        for ((view, size) in scaledTexts) {
            view.textSize = size * textScale
        }
        hintView.textSize = hintSize

        val rail: NavigationRail? = railContainer as? NavigationRail
        if (rail != null) {
            rail.metrics = metrics
            for (label in rail.labels as List<TextView>) {
                label.textSize = hintSize
            }
            rail.applyExpandedState()
        }

        // A narrow non-LIST layout stacks the preview above the info; LIST and wide layouts place
        // them side by side.
        previewInfoRow.orientation = if (!wide && shape != LayoutMode.LIST) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        contentColumn.setPadding(
            DeviceUtils.dp(ctx, if (wide) 18 else 8),
            DeviceUtils.dp(ctx, if (wide) 20 else 10),
            DeviceUtils.dp(ctx, if (wide) 22 else 8),
            DeviceUtils.dp(ctx, 8)
        )
        previewInfoRow.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        previewColumn.layoutParams = LinearLayout.LayoutParams(DeviceUtils.dp(ctx, if (wide) 284 else 200), ViewGroup.LayoutParams.WRAP_CONTENT)
        previewView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, if (wide) 160 else 112))
        previewView.visibility = if (metrics.isCompactHeight()) View.GONE else View.VISIBLE

        // The info block is 224dp (176 on compact height) times uiScale. It fills the width when
        // stacked and shares the row by weight otherwise.
        val infoHeight: Int = DeviceUtils.dp(ctx, ((if (metrics.isCompactHeight()) 176 else 224) * metrics.uiScale).toInt())
        programmeInfoRow.layoutParams = if (!wide && shape != LayoutMode.LIST) LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, infoHeight)
        else LinearLayout.LayoutParams(0, infoHeight, 1f)
        programmeInfoRow.setPadding(if (wide) DeviceUtils.dp(ctx, 22) else 0, DeviceUtils.dp(ctx, if (wide) 5 else 10), 0, 0)

        descriptionView.maxLines = Int.MAX_VALUE
        descriptionView.visibility = View.VISIBLE
        programmeTimeLabel.maxLines = Int.MAX_VALUE
        programmeTimeLabel.ellipsize = null

        timeline.visibility = if (wide && !embedded) View.VISIBLE else View.GONE
        timeGrid.visibility = timeline.visibility
        hintView.visibility = if (input == InputMode.DPAD && wide) View.VISIBLE else View.GONE

        statusBar.visibility = if (input == InputMode.TOUCH && !wide) View.GONE else View.VISIBLE
        statusBar.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, if (wide) 36 else 24))
        dayBar.visibility = if (embedded) View.GONE else View.VISIBLE

        // Without a touch header, the day bar is detached first so it can be re-added. Wide places
        // it in the toolbar just after the search button (index 1 without one); narrow places it
        // under the toolbar.
        if (headerLayout == null) {
            (dayBar.parent as? ViewGroup)?.removeView(dayBar)
            if (wide) {
                val searchIndex: Int = toolbar.indexOfChild(searchButton)
                val insertAt: Int = if (searchIndex >= 0) searchIndex + 1 else 1
                toolbar.addView(dayBar, insertAt, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
            } else {
                contentColumn.addView(dayBar, contentColumn.indexOfChild(toolbar) + 1, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, 48)))
            }

            // Wide widths are at least the measured text plus compound padding. Minimums are 112
            // times textScale dp for the date, 64 times textScale for "now" and actionSize for the
            // arrows; example at textScale 1: the date is at least 112dp.
            dayNavActions.forEachIndexed { index, view ->
                val textView: TextView? = view as? TextView
                val textWidth: Int = if (textView != null) {
                    ceil(textView.paint.measureText(textView.text.toString()) + textView.compoundPaddingLeft + textView.compoundPaddingRight).toInt()
                } else {
                    0
                }
                view.layoutParams = if (wide) {
                    val minWidth: Int = when (index) {
                        1 -> (112 * textScale).toInt()
                        2 -> (64 * textScale).toInt()
                        else -> actionSize
                    }
                    LinearLayout.LayoutParams(max(textWidth, DeviceUtils.dp(ctx, minWidth)), DeviceUtils.dp(ctx, actionSize))
                } else if (index == 1) {
                    LinearLayout.LayoutParams(0, DeviceUtils.dp(ctx, 48), 1f)
                } else {
                    LinearLayout.LayoutParams(DeviceUtils.dp(ctx, if (index == 2) 84 else 48), DeviceUtils.dp(ctx, 48))
                }
            }
        }

        // The touch header clears lastInfoState to force updateHeaderLayout to rebuild with the
        // new scale, and enlarges search, heading, padding and status sizes.
        if (headerLayout != null) {
            lastInfoState = null
            searchField.textSize = textScale * 18f
            searchField.minHeight = DeviceUtils.dp(ctx, 56)
            headingView.minHeight = DeviceUtils.dp(ctx, 56)
            contentColumn.setPadding(DeviceUtils.dp(ctx, padding), DeviceUtils.dp(ctx, 12), DeviceUtils.dp(ctx, padding), DeviceUtils.dp(ctx, 8))
            statusView.textSize = textScale * 14f
            statusBar.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp(ctx, 28))
        }

        // Removing first makes repeated calls idempotent. TV inserts after the search button
        // (index 1); other shapes insert at the front; embedded leaves the day actions out.
        headerActions.removeAll(dayNavActions.toSet())
        if (!embedded) {
            headerActions.addAll(if (shape == LayoutMode.TV) headerActions.indexOf(searchButton) + 1 else 0, dayNavActions)
        }
        GuideUtils.linkViewsHorizontally(headerActions)

        val channelWidth: Int = metrics.channelWidth
        // A channelWidth of 0 or less falls back to 196dp; the grid copies the axis value so both
        // align.
        timeline.setChannelWidth(DeviceUtils.dp(ctx, if (channelWidth > 0) channelWidth else 196))
        timeGrid.setChannelWidth(timeline.getChannelWidth())
        updateChromeVisibility()

        // With DPAD there is no bottom bar and no padding; otherwise root's bottom padding equals
        // the 56dp height of the bar's buttons.
        bottomNav.visibility = if (input == InputMode.DPAD) View.GONE else View.VISIBLE
        root.setPadding(0, 0, 0, if (input == InputMode.DPAD) 0 else DeviceUtils.dp(ctx, 56))

        // A narrow layout moves the day bar out of the header row, so a focused day action hands
        // focus to the last header action.
        if (oldFocus != null && dayNavActions.contains(oldFocus) && !wide) {
            headerActions.lastOrNull()?.requestFocus()
        }
        bindVisibleRows()
        updateHeaderLayout()
        requestLayout()
    }

    /**
     * TV only. It closes the panel and rail, shows the box, focuses the field with the cursor at
     * the end, and posts a follow-up runnable to run after this frame.
     */
    fun showSearch() {
        if (!isTvShape()) return
        groupsPanelOpen = false
        railActive = false
        updateChromeVisibility()
        updateSearchVisibility()
        val field: EditText = searchField
        field.requestFocus()
        field.setSelection(field.length())
        field.post(GuideRunnable(8, this))
    }

    /**
     * Clears the old loader, then replaces the resolver and loader against the shared cache.
     * Rebinding makes visible rows request logos from the new pair.
     */
    final override fun dismiss() {
        imageLoader.clear()
        val resolver = ChannelLogoResolver(context)
        logoResolver = resolver
        val appContext: Context = context
        val cache = synchronized(MemoryCache.lock) {
            var shared = MemoryCache.instance
            if (shared == null) {
                shared = CacheFactory.create(appContext.applicationContext)
                MemoryCache.instance = shared
            }
            shared
        }
        imageLoader = BitmapLoader(160, Converter { resolver.bytes(it as String) }, cache, GuideCallback(this, 1))
        bindVisibleRows()
    }

    /**
     * TV only. It clears the field under suppressSearchWatch and hides the keyboard; the field is
     * read before the shape check but not touched on other shapes.
     */
    final override fun toggleVisibility() {
        val field: EditText = searchField
        if (!isTvShape()) return
        suppressSearchWatch = true
        try {
            field.setText("")
        } finally {
            suppressSearchWatch = false
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(field.windowToken, 0)
    }

    /**
     * Readies a new row view once: the row id the focus listener tells rows apart by, a click
     * selects the row's channel (ClickHandler2 kind 8), up and down move between rows.
     */
    fun prepareRow(row: GuideRowView) {
        row.id = R.id.guide_channel_row
        row.isFocusable = true
        row.isClickable = true
        row.setOnClickListener(ClickHandler2(8, this, row))
        row.setOnKeyListener(KeyHandler2(this, row, 2))
    }

    /** Binds a row to the channel at [position]. */
    fun bindRow(row: GuideRowView, channel: Channel, position: Int) = bindChannelRow(row, channel)

    /** The same as rowIndexOf, under the name the row click handler uses. */
    fun getRowIndex(row: GuideRowView): Int? = rowIndexOf(row)

    /**
     * Applies the stored state to one row: scale, widths, height, programmes, logo, flags, cursor
     * and a spoken summary. It does nothing before the first bind.
     */
    fun bindChannelRow(view: GuideRowView, channel: Channel) {
        val guideState: GuideState = state ?: return
        val window: GuideWindow? = guideState.window
        val locked: Set<String> = guideState.lockedChannels
        val twoLines: Boolean = guideState.twoLines
        val sourceNames: Map<String, String> = guideState.sourceNames
        val scale: Float = textScale

        view.setTextScale(scale)
        view.setChannelWidth(timeline.getChannelWidth())
        view.setTwoLines(twoLines)
        view.setTouchLayout(metrics.input == InputMode.TOUCH && !wide && !embedded)
        view.setTouchColumns(metrics.widthClass != WindowSizeClass.COMPACT)

        // Touch layout: 88dp times max(1, fontScale times scale); example: fontScale 1.3 at scale
        // 1 gives 114dp, and fontScale 0.85 stays at 88dp.
        val height: Int
        if (view.getTouchLayout()) {
            val fontScale: Float = view.context.resources.configuration.fontScale * scale
            height = DeviceUtils.dp(view.context, (max(1f, fontScale) * 88).toInt())
        } else {
            // Other layouts take the larger of the base height and a two-line estimate. Example
            // with 1px per sp and dp, scale 1, narrow: 36.4 + 20 + 24 = 80px.
            val baseHeight: Int = DeviceUtils.dp(view.context, if (embedded) (76 * metrics.uiScale).toInt() else metrics.rowHeight)
            val twoLineHeight: Int = if (twoLines) {
                val titleLines: Float = DeviceUtils.sp(view.context, 13f) * scale * 2.8f
                val textHeight: Float = DeviceUtils.sp(view.context, 10f) * scale * (if (wide) 1 else 2) + titleLines
                (textHeight + DeviceUtils.dp(view.context, 24)).toInt()
            } else {
                0
            }
            height = max(baseHeight, twoLineHeight)
        }

        val layoutParams: ViewGroup.LayoutParams? = view.layoutParams
        // Params are replaced only when the height differs, which avoids a relayout on every
        // rebind; fresh params are made when the row has none of the RecyclerView kind.
        if (layoutParams == null || layoutParams.height != height) {
            val params: RecyclerView.LayoutParams = view.layoutParams as? RecyclerView.LayoutParams ?: RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            params.height = height
            view.layoutParams = params
        }

        view.setChannel(channel)
        view.setProviderName(sourceNames[channel.sourceId] ?: "")
        view.setSourceKind(guideState.sourceKinds[channel.sourceId] ?: ServerType.M3U)
        // A locked channel, or one with no schedule for its epgId, gets an empty programme list.
        var programmes: List<Programme> = emptyList()
        if (!locked.contains(channel.id)) {
            val scheduled: List<Programme>? = guideState.programmes[channel.epgId]
            if (scheduled != null) {
                programmes = scheduled
            }
        }
        view.setProgrammes(programmes)

        // With a single source, the touch layout drops the provider name because it adds nothing.
        if (view.getTouchLayout() && sourceNames.size == 1) {
            view.setProviderName("")
        }

        // Logo and fallback come from the current resolver, so rows rebound after dismiss use the
        // new loader.
        view.setLogo(imageLoader.load(logoResolver.logoUrl(channel), logoResolver.fallbackLogo(channel)))
        view.setNumber(guideState.numbering.numberOf(channel.id))
        view.setFavorite(guideState.favorites.contains(channel.id))
        view.setPlaying(channel.id == guideState.playingId)
        view.setActive(view.hasFocus())
        view.setCursor(window?.cursor ?: System.currentTimeMillis())
        view.setWindowStart(window?.start ?: view.getCursor())
        view.setGrid(wide && !embedded)

        // The spoken summary joins name, source, current programme or a no-programme text,
        // favourite, archive days and availability, dropping missing parts, with ", " between
        // them.
        val current: Programme? = HttpUtils.findActiveSchedule(view.getCursor(), view.programmes)
        view.contentDescription = listOfNotNull(
            channel.name,
            sourceNames[channel.sourceId],
            current?.title ?: view.context.getString(R.string.guide_no_programme),
            if (view.getFavorite()) view.context.getString(R.string.guide_desc_favorite) else null,
            if (channel.archiveDays > 0) view.context.resources.getQuantityString(R.plurals.guide_desc_archive_days, channel.archiveDays, Integer.valueOf(channel.archiveDays))
            else view.context.getString(R.string.guide_desc_no_archive),
            if (current != null && GuideUtils.isArchiveAvailable(channel, current, view.getSourceKind())) view.context.getString(R.string.guide_desc_available) else null
        ).joinToString(", ")

        // Only ProgrammeView rows get the lock flag and a refresh at the current time before being
        // redrawn.
        if (view is ProgrammeView) {
            view.setLocked(locked.contains(channel.id))
            view.refresh(System.currentTimeMillis())
        }
        view.invalidate()
    }

    companion object {
        /**
         * A symbol button with a one-line caption below it; the caption shares the button's
         * pressed and selected state for its toggle colours.
         */
        fun createDestinationButton(context: Context, symbol: IconSymbol, label: String, action: ResultTask): LinearLayout {
            val button: LinearLayout = DeviceUtils.symbolButton(context, symbol, label, action)
            val text: TextView = DeviceUtils.label(context, label, 11f, 4)
            text.gravity = Gravity.CENTER
            text.maxLines = 1
            text.ellipsize = TextUtils.TruncateAt.END
            text.isDuplicateParentStateEnabled = true
            text.setTextColor(ThemeDrawables.toggleColors())
            text.setPadding(DeviceUtils.dp(context, 2), DeviceUtils.dp(context, 4), DeviceUtils.dp(context, 2), 0)
            button.addView(text, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return button
        }
    }

    // PlayerOverlay under the interface's names

    override fun getController(): Boolean = isTvShape()

    override fun setNavigationListener(newState: GuideState) = bind(newState)

    override fun getBounds(): Rect? = previewBounds()

    override fun clearState() = openGroups()

    override fun showError(tag: String) = focusGroup(tag)

    override fun getPlayer(): BrowseSelection = selection()

    override fun setCallbacks(metrics: ScreenMetrics) = applyMetrics(metrics)

    override fun pause() = showSearch()
}
