/*
 * Shows and refreshes the details overlay for one catalog item: title, metadata, poster,
 * description, action chips and, for a series, an episode list. The screen is never patched in
 * place. setState stores new content and picks the selected episode, then rebuildLayout removes
 * every child view and builds them again, either as the wide page from buildCompactLayout or as a
 * fixed-height body shaped for DPAD or touch input. Views are found again by string tags, and
 * updateEpisodeTexts and the focus and scroll restore rely on this after each rebuild. The
 * buttons, selectedEntry and selectedEpisodeId are shared state, so updateButtons and
 * updateEpisodeTexts only have effect once the views they touch exist.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import bg.orbit.tv.MainActivity
import bg.orbit.tv.R
import app.core.SeasonListView as SeriesEpisodeList

/**
 * An overlay built once per catalog item and rebuilt whenever its content or layout changes.
 * menuListener supplies the activity for playback and serves as the menu target of the episode
 * lists. onFocusListener runs on show, onRefreshListener on resume and onHideListener on dismiss.
 * imageHandler is passed to the bitmap loader, and showExternalButton decides whether the external
 * chip is placed in either layout.
 */
class CatalogDetailsView(
    activity: Activity,
    entry: CatalogItem,
    @JvmField val menuListener: ActivityHolder2,
    @JvmField val onPlayRequest: ClickCallback,
    @JvmField val onShowListener: ClickCallback,
    onBackListener: StateCallback,
    val onHideListener: StateCallback,
    val onRefreshListener: ClickCallback,
    imageHandler: ScreenActionHandler,
    val onFocusListener: StateCallback,
    val showExternalButton: Boolean
) : OverlayView {
    /**
     * Held as a Context so that layout and string lookups do not depend on the Activity type.
     */
    @JvmField val context: Context = activity
    /**
     * The single root view returned by getView. Both layout builders clear it and fill it again,
     * so outside code should not keep references to its children.
     */
    @JvmField val contentLayout: LinearLayout = DeviceUtils.createVerticalLayout(activity)
    /**
     * Starts as a placeholder that holds only the entry and no episodes. setState replaces it once
     * the real details arrive.
     */
    @JvmField var detailsState: MediaDetailsContent = MediaDetailsContent(62, null, entry)
    /**
     * A series has nothing playable until setState resolves an episode, so it starts as null. Any
     * other kind can be played directly.
     */
    @JvmField var selectedEntry: CatalogItem? = if (entry.kind == ItemType.SERIES) null else entry
    /**
     * Text of the status line under the actions. When it is blank, neither layout adds that line.
     */
    var errorMessage: String = ""
    /**
     * Stays true until the first setState call. While it is true the watchlist chip is disabled,
     * and the first setState after it turns play-button focus on.
     */
    @JvmField var loading: Boolean = true
    /**
     * Formats the metadata line and the duration of each episode for both layouts.
     */
    val metadataFormatter: MediaDetailsFormatter = MediaDetailsFormatter(activity, 2)
    /**
     * Shared by the poster, the backdrop and both episode list views. dismiss shuts it down.
     */
    val imageLoader: BitmapLoader
    /**
     * Created once and moved between layouts on each rebuild. It has to be detached from its old
     * parent before it is added again.
     */
    val posterView: ImageView
    /**
     * Only the wide page uses this view. The tag lets it be found inside the header.
     */
    val backdropView: ImageView
    /**
     * The container of the action chips, replaced on each rebuild. It is null until the first
     * build, and setEpisodeNavigation returns early in that case.
     */
    var actionStrip: FrameLayout? = null
    /**
     * The id of the selected episode. It survives rebuilds, is preferred over continueId when a
     * series loads, and is null for non-episode selections.
     */
    @JvmField var selectedEpisodeId: String? = null
    /**
     * True when the DPAD episode list should keep focus. show and resume recompute it, and
     * rebuildLayout reads it to decide where focus goes.
     */
    @JvmField var episodeListFocused: Boolean = false
    /**
     * Set only by setEpisodeNavigation for DPAD series. It lets show and resume keep list focus
     * even when the list itself is not focused at that moment.
     */
    var episodeListRequested: Boolean = false
    @JvmField var hasError: Boolean = false
    /**
     * The episode list of the non-wide layout. It is non-null only while that layout shows a
     * series.
     */
    var episodeList: SeriesEpisodeList? = null
    /**
     * The episode list of the wide page. rebuildLayout clears it when it builds the other layout.
     */
    var compactEpisodeList: SeasonEpisodeView? = null
    /**
     * Assigned by both layout builders. updateButtons checks isInitialized before it touches any
     * of the three buttons.
     */
    lateinit var playButton: ActionButton
    lateinit var fromStartButton: ActionButton
    lateinit var externalButton: ActionButton

    init {
        // Gets the process-wide memory cache, creating it under its lock on first use, so all
        // detail screens share one bitmap cache.
        val cache: MemoryCache = synchronized(MemoryCache.lock) {
            MemoryCache.instance ?: MemoryCacheFactory.createCache(activity.applicationContext).also { MemoryCache.instance = it }
        }
        // The loader receives a DispatchLambda bound to this view as its callback.
        imageLoader = BitmapLoader(480, imageHandler, cache, DispatchLambda(1, this, CatalogDetailsView::class.java, "imageReady", "imageReady(Ljava/lang/String;)V", 0, 0, 0))
        // The poster is fitted whole inside its box. The backdrop below is cropped to fill the
        // header.
        val view = ImageView(activity)
        view.setScaleType(ImageView.ScaleType.FIT_CENTER)
        posterView = view
        val view1 = ImageView(activity)
        view1.setScaleType(ImageView.ScaleType.CENTER_CROP)
        view1.setTag("catalog:backdrop")
        backdropView = view1
        // Builds the first layout at once, so getView has content before any data arrives. Focus
        // is not forced onto the play button here.
        rebuildLayout(false)
    }

    /**
     * Does nothing while no entry is selected, for example a series whose episodes have not
     * loaded. For an episode it records the id first, so later rebuilds and setState calls keep
     * the same episode selected after playback.
     */
    fun openPlayer(fromStart: Boolean) {
        val current = selectedEntry
        if (current != null) {
            if (current.kind == ItemType.EPISODE) {
                selectedEpisodeId = current.id
            }
            val a = menuListener.activity
            // Playback goes through the activity held by menuListener. This view only builds the
            // command from the current entry and the fromStart flag.
            MainActivity.dispatchWithDefaults(a, MediaPlayCommand(current, fromStart, false, null, 12), null, 6)
        }
    }

    /**
     * Records the request only for a DPAD series, because only there does list focus affect the
     * layout. The visibility of the action strip is then updated in every case.
     */
    fun setEpisodeNavigation(show: Boolean) {
        val ctx = context
        val direction = currentUiLayout(ctx).direction
        val dpad = InputMode.DPAD
        if (direction == dpad && detailsState.entry.kind == ItemType.SERIES) {
            episodeListRequested = show
        }
        // Before the first layout there is no strip to update.
        val view = actionStrip ?: return
        // While a DPAD series has list navigation active, the strip is hidden but keeps its space,
        // so the layout does not shift. In all other cases it is visible.
        view.setVisibility(
            if (show && currentUiLayout(ctx).direction == dpad && detailsState.entry.kind == ItemType.SERIES) View.INVISIBLE else View.VISIBLE
        )
    }

    /**
     * Brings the chips in line with selectedEntry and the watch state. Play, from-start and
     * external are enabled only when something is selected. The from-start chip is shown only
     * while the selection is partially watched, so a fresh or completed item offers only the play
     * chip.
     */
    fun updateButtons() {
        // Both layout builders call this after they assign the buttons. The guard covers calls
        // made before the first build.
        if (!::playButton.isInitialized) {
            return
        }
        val play = playButton
        val enabled = selectedEntry != null
        play.setText(getPlayLabel())
        play.setEnabled(enabled)
        val fromStart = fromStartButton
        fromStart.setVisibility(if (!isPartiallyWatched()) View.GONE else View.VISIBLE)
        fromStart.setEnabled(enabled)
        val external = externalButton
        external.setEnabled(enabled)
    }

    /**
     * Fills the episode texts of whichever layout is present, finding its views by tag and
     * skipping any that are missing. It uses the selected episode and falls back to the item
     * itself, so a series with nothing selected shows empty episode fields.
     */
    fun updateEpisodeTexts() {
        val current = selectedEntry ?: detailsState.entry
        val layout = contentLayout
        val titleView = layout.findViewWithTag<TextView?>("catalog:episodeTitle")
        val flagOff = 0
        val emptyText = ""
        if (titleView != null) {
            val text: String
            if (current.kind == ItemType.EPISODE) {
                // An episode numbered 0 or less has no usable number, so only its title is shown.
                // Episode 5 titled "Pilot" goes through the formatted string with the arguments 5
                // and "Pilot".
                if (current.episode > 0) {
                    val args = arrayOf<Any>(current.episode, current.title)
                    text = context.getString(R.string.media_details_episode_title, *args)
                } else {
                    text = current.title
                }
            } else {
                text = emptyText
            }
            titleView.setText(text)
        }
        val metaView = layout.findViewWithTag<TextView?>("catalog:episodeMetadata")
        if (metaView != null) {
            // A null from the duration formatter is shown as an empty string.
            val metadata: String? = if (current.kind != ItemType.EPISODE) emptyText else metadataFormatter.formatDuration(current)
            metaView.setText(if (metadata != null) metadata else emptyText)
        }
        val descView = layout.findViewWithTag<TextView?>("catalog:description")
        if (descView != null) {
            // The main description always comes from the item on the details screen, even when an
            // episode is selected.
            descView.setText(detailsState.entry.description)
        }
        val episodeDescView = layout.findViewWithTag<TextView?>("catalog:episodeDescription")
        if (episodeDescView != null) {
            val desc = current.description
            // An episode description is shown only when it adds something: it must be non-blank
            // and differ from the series description. Otherwise the view is emptied.
            val episodeDesc: String? = if (current.kind != ItemType.EPISODE || desc.isBlank() || desc == detailsState.entry.description) null else desc
            episodeDescView.setText(if (episodeDesc != null) episodeDesc else emptyText)
            val text = episodeDescView.getText()
            // flagOff is 0, which is View.VISIBLE, so the view is shown only when it has text.
            episodeDescView.setVisibility(if (text == null || text.isBlank()) View.GONE else flagOff)
        }
    }

    /**
     * Notifies the focus listener, then decides whether the episode list should hold focus. That
     * is only the case on DPAD with a selected episode where the list either has focus now or was
     * requested through setEpisodeNavigation.
     */
    override fun show() {
        onFocusListener.invoke()
        var focusOnList = false
        if (currentUiLayout(context).direction == InputMode.DPAD && selectedEpisodeId != null) {
            val list = episodeList
            focusOnList = true
            if ((list == null || !list.hasFocus()) && !episodeListRequested) {
                focusOnList = false
            }
        }
        episodeListFocused = focusOnList
    }

    override fun hide() {}

    /**
     * Only a folder dialog on a non-wide layout gets a centred card. Every other case fills the
     * screen.
     */
    override fun createLayoutParams(ctx: Context): FrameLayout.LayoutParams {
        if (!currentUiLayout(context).isWideLayout() && isFolderLayout(this)) {
            val ui = currentUiLayout(ctx)
            val direction = ui.direction
            val dpad = InputMode.DPAD
            // This is the width in dp for a folder dialog on a non-wide layout. A DPAD screen of
            // 900dp gives 900 - 48 = 852, capped at 760. A touch screen of 300dp with padding 16
            // gives 268, raised to the 280 minimum. Height wraps and the card is centred.
            val horizontalPad = if (direction == dpad) 48 else ui.padding * 2
            val maxWidth = if (direction == dpad) 760 else 720
            val avail = ctx.getResources().getConfiguration().screenWidthDp - horizontalPad
            val width = if (avail <= maxWidth) avail else maxWidth
            return FrameLayout.LayoutParams(DeviceUtils.dpToPx(ctx, if (width < 280) 280 else width), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        }
        return CoreUtils.createFullSizeParams(ctx)
    }

    /**
     * Recomputes list focus: it stays on only for DPAD with a selected episode where focus was
     * already on the list or the list was requested. It then asks the owner to refresh and, when
     * the list keeps focus, scrolls it back to the selection.
     */
    override fun resume() {
        episodeListFocused = currentUiLayout(context).direction == InputMode.DPAD &&
                selectedEpisodeId != null && (episodeListFocused || episodeListRequested)
        onRefreshListener.invoke()
        if (episodeListFocused) {
            episodeList?.scrollToSelection(true)
        }
    }

    override fun pause() {}

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // While the play button has focus, the episode list is
        // shown and episodes exist, both the down and up events are consumed so default focus
        // search does not move. Only
        // ACTION_DOWN (0) scrolls the list to the selected episode.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            // playButton is assigned by the first layout in init, so it exists by the time key
            // events arrive.
            val play = playButton
            if (play.hasFocus() && episodeList != null && !detailsState.episodes.isEmpty()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    episodeList?.scrollToSelection(true)
                }
                return true
            }
        }
        return false
    }

    override fun isVisible(): Boolean {
        return false
    }

    override fun getId(): String {
        return "catalog:details"
    }

    override fun getView(): View {
        return contentLayout
    }

    /**
     * Stops the image loader before the hide listener runs, so no more images arrive for views
     * that are going away.
     */
    override fun dismiss() {
        imageLoader.shutdown()
        onHideListener.invoke()
    }

    override fun attach(ctx: Context) {}

    override fun isShowing(): Boolean {
        return true
    }

    override fun isFocusable(): Boolean {
        return true
    }

    override fun isDismissable(): Boolean {
        return true
    }

    override fun getData(): Any? {
        return null
    }

    override fun isSelected(): Boolean {
        // Delegates to CoreUtils.isReady with this view.
        return CoreUtils.isReady(this)
    }

    override fun getScreen(): BackResult {
        return BackResult.POP
    }

    /**
     * Rebuilds the current layout without moving focus to the play button. On touch with a
     * selected episode, a DelayedTask2 is posted on the root view after the rebuild.
     */
    override fun release() {
        rebuildLayout(false)
        if (currentUiLayout(context).direction == InputMode.TOUCH && selectedEpisodeId != null) {
            val task = DelayedTask2(4, this)
            ViewUtils.post(contentLayout, task)
        }
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun setData(data: Any?) {}

    override fun isEnabled(): Boolean {
        return false
    }

    companion object {
        /**
         * A folder dialog is a source id starting with "folder:", a blank description and a poster
         * for which shouldHideThumbnail is false. Such entries get the narrow centred card and the
         * rounded background.
         */
        fun isFolderLayout(details: CatalogDetailsView): Boolean {
            val entry = details.detailsState.entry
            val sourceId = entry.sourceId
            return sourceId.startsWith("folder:") && entry.description.isBlank() && !shouldHideThumbnail(entry)
        }

        fun shouldHideThumbnail(entry: CatalogItem): Boolean {
            if (entry.poster.isBlank()) {
                return false
            }
            val sourceId = entry.sourceId
            if (sourceId.startsWith("folder:")) {
                val poster = entry.poster
                if (poster.startsWith("library://")) {
                    return Uri.parse(entry.poster).getQueryParameter("thumbnail") != "1"
                }
            }
            return true
        }
    }

    /**
     * Takes new details and rebuilds. When the screen leaves the loading state without an error,
     * the rebuild focuses the play button. When error is true, the status text and the retry chip
     * are added.
     */
    fun setState(value: MediaDetailsContent, error: Boolean) {
        val entries = value.episodes as List<CatalogItem>
        val wasLoading = loading
        detailsState = value
        loading = false
        val entry = value.entry
        val type = entry.kind
        var resolved: CatalogItem? = entry
        // For a series, this searches for the episode whose id equals selectedEpisodeId, or
        // continueId when no episode was selected. Episodes a, b and c with continueId b resolve
        // to b. If neither id matches, or both are null, the first episode is used, and an empty
        // list leaves nothing selected.
        if (type == ItemType.SERIES) {
            val iterator = entries.iterator()
            var match: CatalogItem? = null
            do {
                if (!iterator.hasNext()) {
                    match = null
                    break
                }
                val candidate = iterator.next()
                match = candidate
                val candidateId = candidate.id
                val targetId = selectedEpisodeId ?: value.continueId
            } while (candidateId != targetId)
            resolved = match ?: entries.firstOrNull()
        }
        selectedEntry = resolved
        // Only an episode keeps an id. A non-series entry or an empty series clears it, so later
        // rebuilds do not look for a stale episode.
        selectedEpisodeId = if (resolved != null && resolved.kind == ItemType.EPISODE) resolved.id else null
        hasError = error
        val ctx = context
        val text: String
        // An error message takes precedence over the empty-series notice. Otherwise the status
        // text is cleared.
        if (error) {
            text = ctx.getString(R.string.media_details_error)
        } else if (entry.kind == ItemType.SERIES && entries.isEmpty()) {
            text = ctx.getString(R.string.media_details_episodes_empty)
        } else {
            text = ""
        }
        errorMessage = text
        rebuildLayout(wasLoading && !error)
    }

    /**
     * Rebuilds the whole non-wide layout, or hands off to buildCompactLayout when the layout is
     * wide. Before anything is removed it saves the focused view's tag, the scroll offsets of the
     * description and action strip, whether the episode list had focus, and the list's layout
     * state and cache. After the rebuild these are restored, so a rebuild does not visibly jump.
     */
    fun rebuildLayout(focusPlayButton: Boolean) {
        val ctx = context
        if (currentUiLayout(ctx).isWideLayout()) {
            buildCompactLayout()
            return
        }
        // In this layout the wide page's episode list no longer exists.
        compactEpisodeList = null
        val layout = contentLayout
        val focused = layout.findFocus()
        val focusedTag = if (focused != null) focused.getTag() as? String else null
        val descriptionScroll: ScrollView? = layout.findViewWithTag<ScrollView?>("catalog:descriptionScroll")
        val descriptionScrollY = if (descriptionScroll != null) descriptionScroll.getScrollY() else 0
        val actionsScrollView = layout.findViewWithTag<View?>("catalog:detailsActionsScroll")
        val actionsScrollX = if (actionsScrollView is HorizontalScrollView) actionsScrollView.getScrollX() else 0
        val episodes = episodeList
        // Read before the views are removed. After removal the old list can no longer report
        // focus.
        val hadFocus = if (episodes != null && episodes.hasFocus()) 1 else 0
        var scrollState: ScrollState? = null
        val list = episodeList
        if (list != null) {
            val childCount = list.getChildCount()
            // Each visible row holder is reset before the list is dropped.
            for (index in 0..<childCount) {
                val holder = list.holderOf(list.getChildAt(index))
                (holder as CatalogEpisodesModel).reset()
            }
            val layoutManager = list.getLayoutManager()
            val parcelable: Parcelable? = if (layoutManager != null) layoutManager.onSaveInstanceState() else null
            val map = list.cache.toMap()
            // Saves the layout manager state together with a copy of the list cache, keyed by
            // season number, so the new list can be returned to the same place.
            scrollState = ScrollState(parcelable, map)
        }
        val ui = currentUiLayout(ctx)
        val bodyBase = ui.bodyBase
        val metaBase = ui.metaBase
        val direction = ui.direction
        val actionHeight = ui.actionHeight
        val titleBase = ui.titleBase
        val sizes: TypeScale =
        if (direction == InputMode.DPAD) {
            val f = bodyBase * 1.0714285f
            TypeScale(titleBase * 1.1666666f, f, f)
        } else {
            TypeScale(titleBase, metaBase, bodyBase)
        }
        val detailsEntry = detailsState.entry
        val isSeries = if (detailsEntry.kind == ItemType.SERIES) 1 else 0
        // Folder handling applies only to non-series entries from a "folder:" source.
        val isFolder = if (isSeries == 0 && detailsEntry.sourceId.startsWith("folder:")) 1 else 0
        val shouldHideThumbnail = shouldHideThumbnail(detailsEntry)
        val formatDetails = metadataFormatter.formatDetails(detailsEntry)
        val plainFolder = if (isFolder != 0 && !shouldHideThumbnail) 1 else 0
        // A plain folder hides the info row when it has neither metadata nor description. It keeps
        // only metadata when that text exists but the description is blank, and it hides the
        // description whenever that is blank.
        val hideInfo = plainFolder != 0 && formatDetails.isBlank() && detailsEntry.description.isBlank()
        val detailsOnly = plainFolder != 0 && !formatDetails.isBlank() && detailsEntry.description.isBlank()
        val descriptionHidden = plainFolder != 0 && detailsEntry.description.isBlank()
        val folderLayout = isFolderLayout(this)
        val scaledDensity = ctx.resources.displayMetrics.scaledDensity
        val metaSize = sizes.metaSize
        // This is the height of one metadata line at 1.5 line spacing, but never less than the
        // action height. With the default font scale, scaledDensity equals density, so a meta size
        // of 14 gives ceil(21.0) = 21dp. The detailsOnly case keeps this value.
        var descriptionHeight = Math.max(
            actionHeight,
            Math.ceil((scaledDensity * metaSize / ctx.resources.displayMetrics.density * 1.5f).toDouble()).toFloat().toInt()
        )
        val isTouch = if (direction == InputMode.TOUCH) 1 else 0
        val isCompact = if (ui.sizeClass == WindowSizeClass.COMPACT) 1 else 0
        val isShortScreen = if (ctx.getResources().getConfiguration().screenHeightDp < 420) 1 else 0
        // A short touch screen showing a series is split into two columns. In that case the outer
        // vertical padding is dropped to save height.
        val isLandscapeSplit = if (isSeries != 0 && isTouch != 0 && isShortScreen != 0) 1 else 0
        // The order of the tests matters: split gives 0, any other short screen 4, touch 10 and
        // DPAD 22dp.
        val verticalPad = if (isLandscapeSplit != 0) 0 else if (isShortScreen != 0) 4 else if (isTouch != 0) 10 else 22
        val sidePad = if (isTouch != 0) ui.padding else 24

        // Everything is removed and built again. The saved state above is the only thing carried
        // across.
        layout.removeAllViews()
        layout.setTag("catalog:details")
        if (folderLayout) {
            layout.setBackground(ThemeDrawables.roundedBackground(ctx, ThemeDrawables.currentPalette.surface, 8))
        } else {
            layout.setBackgroundColor(ThemeDrawables.currentPalette.background)
        }
        layout.setPadding(
            DeviceUtils.dpToPx(ctx, sidePad), DeviceUtils.dpToPx(ctx, verticalPad),
            DeviceUtils.dpToPx(ctx, sidePad), DeviceUtils.dpToPx(ctx, verticalPad)
        )
        // New params are set only when the root is already attached with params, so a root that
        // has not been added yet keeps whatever its host gives it.
        if (layout.getLayoutParams() != null) {
            layout.setLayoutParams(createLayoutParams(ctx))
        }
        val titleSize = sizes.titleSize
        // A folder header fits two title lines at 2.1 line spacing: a title of 24 gives ceil(50.4)
        // = 51dp, raised to the action height if that is larger. Any other header is exactly one
        // action-height row.
        val bodyTop = DeviceUtils.dpToPx(ctx, if (folderLayout) Math.max(
            actionHeight, Math.ceil((ctx.getResources().getDisplayMetrics().scaledDensity * titleSize / ctx.getResources().getDisplayMetrics().density * 2.1f).toDouble()).toFloat().toInt()
        ) else actionHeight)
        val headerRow = DeviceUtils.createHorizontalLayout(ctx)
        val headerContext = headerRow.getContext()
        val titleView = DeviceUtils.createTextViewDefaultSize(headerContext, detailsEntry.title, titleSize, 4)
        titleView.setTag("catalog:detailsTitle")
        if (isTouch == 0) {
            // Non-touch titles are bold, style 1 being Typeface.BOLD.
            titleView.setTypeface(titleView.getTypeface(), 1)
        }
        titleView.setMaxLines(if (folderLayout) 2 else 1)
        // A single-line title scrolls as an endless marquee, which Android only runs while the
        // view is selected. Folder titles wrap to two lines and end in an ellipsis.
        titleView.setEllipsize(if (folderLayout) TextUtils.TruncateAt.END else TextUtils.TruncateAt.MARQUEE)
        titleView.setMarqueeRepeatLimit(-1)
        titleView.setSelected(!folderLayout)
        titleView.setContentDescription(detailsEntry.title)
        headerRow.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
        layout.addView(headerRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bodyTop))

        val splitRow: LinearLayout?
        if (isLandscapeSplit != 0) {
            val horizontalLayout = DeviceUtils.createHorizontalLayout(ctx)
            horizontalLayout.setTag("catalog:detailsShortLandscape")
            // The split row takes all height left under the header. The info pane gets 0.44 of its
            // width and the episode list is given 0.56 further down.
            layout.addView(horizontalLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f))
            splitRow = horizontalLayout
        } else {
            splitRow = null
        }
        val infoPane: LinearLayout?
        if (isLandscapeSplit != 0) {
            infoPane = DeviceUtils.createVerticalLayout(ctx)
            infoPane.setTag("catalog:detailsInformationPane")
            if (splitRow != null) {
                val paneParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.44f)
                paneParams.setMarginEnd(DeviceUtils.dpToPx(infoPane.getContext(), 10))
                splitRow.addView(infoPane, paneParams)
            }
        } else {
            infoPane = null
        }
        val infoRow = DeviceUtils.createHorizontalLayout(ctx)
        infoRow.setTag("catalog:detailsInformation")
        if (hideInfo) {
            infoRow.setVisibility(View.GONE)
        }
        // The poster view is reused across rebuilds. A view that still has a parent would throw
        // when added again, so it is detached first.
        val posterParent = posterView.getParent()
        if (posterParent is ViewGroup) {
            posterParent.removeView(posterView)
        }
        // Poster width in dp: short screens 56, compact 64, series 88, otherwise 150. The height
        // is 3/2 of the width, so 88 gives 132dp.
        val posterSize = if (isShortScreen != 0) 56 else if (isCompact != 0) 64 else if (isSeries != 0) 88 else 150
        // Only touch layouts show the poster in the info row. On DPAD it stays detached.
        if (isTouch != 0) {
            val posterWidth = DeviceUtils.dpToPx(ctx, posterSize)
            val posterHeight = DeviceUtils.dpToPx(ctx, posterSize * 3 / 2)
            val posterParams = LinearLayout.LayoutParams(posterWidth, posterHeight)
            posterParams.gravity = Gravity.TOP
            posterParams.setMarginEnd(DeviceUtils.dpToPx(ctx, if (isCompact != 0) 10 else 16))
            infoRow.addView(posterView, posterParams)
        }
        val textColumn = DeviceUtils.createVerticalLayout(ctx)
        val metaView = DeviceUtils.createStyledTextView(
            ctx, formatDetails, metaSize, ThemeDrawables.currentPalette.textSecondary
        )
        metaView.setTag("catalog:detailsMetadata")
        metaView.setMaxLines(if (isLandscapeSplit != 0) 3 else if (isShortScreen != 0) 1 else 2)
        textColumn.addView(metaView)
        val episodeTitleView = DeviceUtils.createTextViewDefaultSize(
            ctx, "", bodyBase, 4
        )
        episodeTitleView.setTag("catalog:episodeTitle")
        // The episode title gets two lines in the split layout and on screens that are neither
        // short nor compact, and one line otherwise.
        episodeTitleView.setMaxLines(if (isLandscapeSplit != 0 || (isShortScreen == 0 && isCompact == 0)) 2 else 1)
        episodeTitleView.setEllipsize(TextUtils.TruncateAt.END)
        episodeTitleView.setVisibility(if (isSeries != 0) View.VISIBLE else View.GONE)
        textColumn.addView(episodeTitleView)
        val episodeMetaView = DeviceUtils.createStyledTextView(
            ctx, "", metaBase, ThemeDrawables.currentPalette.textSecondary
        )
        episodeMetaView.setTag("catalog:episodeMetadata")
        episodeMetaView.setMaxLines(1)
        episodeMetaView.setVisibility(if (isSeries != 0) View.VISIBLE else View.GONE)
        textColumn.addView(episodeMetaView)
        val descView = DeviceUtils.createStyledTextView(
            ctx, "", sizes.bodySize, ThemeDrawables.currentPalette.textMuted
        )
        descView.setTag("catalog:description")
        // The description is focusable only when it is shown and has text, so DPAD focus never
        // lands on an empty view.
        descView.setFocusable(!descriptionHidden && !detailsEntry.description.isBlank())
        if (descriptionHidden) {
            descView.setVisibility(View.GONE)
        }
        val episodeDescView = DeviceUtils.createStyledTextView(
            ctx, "", sizes.bodySize, ThemeDrawables.currentPalette.textMuted
        )
        episodeDescView.setTag("catalog:episodeDescription")
        episodeDescView.setVisibility(View.GONE)
        val descriptionScroll2 = ScrollView(ctx)
        descriptionScroll2.setTag("catalog:descriptionScroll")
        descriptionScroll2.setVerticalScrollBarEnabled(false)
        // For a series the scroll view stays focusable even with a blank description, since an
        // episode description can fill it later.
        descriptionScroll2.setFocusable(!descriptionHidden && (isSeries != 0 || !detailsEntry.description.isBlank()))
        if (descriptionHidden) {
            descriptionScroll2.setVisibility(View.GONE)
        }
        if (isTouch != 0 && isCompact != 0 && isShortScreen == 0) {
            val scrollContext = descriptionScroll2.getContext()
            // Keeps a small readable area on compact touch screens: 56dp multiplied by the layout
            // scale factor.
            descriptionScroll2.setMinimumHeight(DeviceUtils.dpToPx(scrollContext, (56 * ui.scaleFactor).toInt()))
        }
        val scrollContext = descriptionScroll2.getContext()
        val descColumn = DeviceUtils.createVerticalLayout(scrollContext)
        descColumn.addView(descView)
        val episodeDescParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        episodeDescParams.topMargin = DeviceUtils.dpToPx(descColumn.getContext(), 6)
        descColumn.addView(episodeDescView, episodeDescParams)
        descriptionScroll2.addView(descColumn)
        val descscrollParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
        if (isTouch == 0) {
            descscrollParams.topMargin = DeviceUtils.dpToPx(ctx, 12)
        }
        textColumn.addView(descriptionScroll2, descscrollParams)
        val metaParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
        infoRow.addView(textColumn, metaParams)
        val infoCtx = if (isShortScreen != 0) 2 else 8
        // Height of the info row in dp. A hidden row gets 0, and detailsOnly keeps the single
        // metadata line computed earlier. Otherwise it depends on the mix of series, touch, short
        // and compact, tested in order: a short touch series at 380dp height gives 136, capped at
        // 128, and a compact touch series at 800dp gives 240, capped at 224.
        if (hideInfo) {
            descriptionHeight = 0
        } else if (!detailsOnly) {
            descriptionHeight =
                if (isSeries != 0 && isTouch != 0 && isShortScreen != 0) {
                    (ctx.getResources().getConfiguration().screenHeightDp * 0.36f).toInt().coerceIn(104, 128)
                } else if (isSeries != 0 && isTouch != 0 && isCompact != 0) {
                    (ctx.getResources().getConfiguration().screenHeightDp * 0.3f).toInt().coerceIn(176, 224)
                } else if (isSeries != 0 && isShortScreen != 0) {
                    72
                } else if (isSeries != 0 && isCompact != 0) {
                    118
                } else if (isSeries == 0 || isTouch != 0) {
                    // A touch item that is not a series gets 0 height and relies on weight 1 below
                    // to fill the space left. A DPAD item that is not a series takes most of the
                    // screen: at 540dp height with an action height of 40, 410 - 22 - 40 - 16 =
                    // 332dp, at least 96.
                    if (isSeries != 0) {
                        142
                    } else if (isTouch != 0) {
                        0
                    } else {
                        Math.max(
                            96,
                            (ctx.getResources().getConfiguration().screenHeightDp * 0.76f).toInt() - verticalPad - actionHeight - infoCtx * 2
                        )
                    }
                } else {
                    (ctx.getResources().getConfiguration().screenHeightDp * 0.32f).toInt().coerceIn(142, 190)
                }
        }
        val infoParams: LinearLayout.LayoutParams
        if (isLandscapeSplit != 0) {
            infoParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
            infoParams.bottomMargin = DeviceUtils.dpToPx(ctx, 2)
        } else {
            // Only a touch item that is not a series, with a full info row, uses weight 1 to
            // stretch over its zero height. Every other case keeps the fixed height and weight 0.
            val posterWeight = if (isSeries == 0 && isTouch != 0 && !hideInfo && !detailsOnly) 1.0f else 0.0f
            infoParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(ctx, descriptionHeight), posterWeight)
            infoParams.topMargin = DeviceUtils.dpToPx(ctx, infoCtx)
            infoParams.bottomMargin = DeviceUtils.dpToPx(ctx, infoCtx)
        }
        (infoPane ?: layout).addView(infoRow, infoParams)
        // A placeholder is set first, so a poster that is not cached never shows the previous
        // item's image. A bitmap the loader returns at once replaces it immediately.
        posterView.setImageDrawable(PlaceholderDrawable(null))
        val posterUrl = detailsEntry.poster
        val bitmap: Bitmap? = imageLoader.load(posterUrl)
        if (bitmap != null) {
            posterView.setImageBitmap(bitmap)
        }
        val actionHeightPx = DeviceUtils.dpToPx(ctx, actionHeight)
        // Compact touch screens wrap the chips into rows. Every other case uses one horizontally
        // scrolling row.
        val useFlow = if (isTouch != 0 && isCompact != 0) 1 else 0
        val actionsHost: ViewGroup
        if (useFlow != 0) {
            val flow = ActionFlowLayout(ctx)
            actionsHost = flow
            flow.itemSpacing = DeviceUtils.dpToPx(ctx, 8)
            flow.minItemSize = DeviceUtils.dpToPx(ctx, 48)
            flow.pendingItems = emptyList()
            flow.rowItems = flow.pendingItems
            actionsHost.setTag("catalog:detailsActions")
            val flowContext = actionsHost.getContext()
            flow.setGap(DeviceUtils.dpToPx(flowContext, 8))
            flow.setLineHeight(actionHeightPx)
        } else {
            val horizontalLayout = DeviceUtils.createHorizontalLayout(ctx)
            actionsHost = horizontalLayout
            horizontalLayout.setTag("catalog:detailsActions")
        }
        val playButton = DeviceUtils.createDefaultChip(ctx, getPlayLabel(), CatalogDetailsAction(this, 0))
        playButton.setTag("catalog:play")
        this.playButton = playButton
        val fromStartButton = DeviceUtils.createDefaultChipFromResource(
            R.string.media_details_from_start, ctx, CatalogDetailsAction(this, 6)
        )
        fromStartButton.setTag("catalog:fromStart")
        this.fromStartButton = fromStartButton
        val externalButton = DeviceUtils.createDefaultChipFromResource(
            R.string.media_details_external, ctx, CatalogDetailsAction(this, 7)
        )
        externalButton.setTag("catalog:external")
        this.externalButton = externalButton
        // Chip order is play, from start, external when showExternalButton is set, trailer and
        // watchlist.
        val actionButtons = arrayListOf<View>(this.playButton, this.fromStartButton)
        if (showExternalButton) {
            actionButtons.add(this.externalButton)
        }
        // The trailer chip is always placed, but it is enabled only when the URL normalizes. A
        // disabled chip gets a content description that explains why.
        val trailerAvailable = YoutubeUrlNormalizer.normalizeUrl(detailsEntry.trailerUrl) != null
        val trailerButton =
        DeviceUtils.createDefaultChipFromResource(
            R.string.media_details_trailer, ctx, TrailerAction(1, this, trailerAvailable)
        )
        trailerButton.setTag("catalog:trailer")
        trailerButton.setEnabled(trailerAvailable)
        if (!trailerAvailable) {
            trailerButton.setContentDescription(trailerButton.getContext().getString(R.string.external_media_invalid_trailer))
        }
        actionButtons.add(trailerButton)
        // The label and flag depend on whether the item is already in the watchlist.
        val theme: WatchlistLabel = if (detailsState.inWatchlist) {
            WatchlistLabel(R.string.media_details_remove_list, false)
        } else {
            WatchlistLabel(R.string.media_details_add_list, true)
        }
        val action: ClickCallback = CatalogDetailsAction(this, 8)
        val watchlistButton =
        DeviceUtils.createDefaultChipFromResource(theme.labelRes, ctx, action)
        watchlistButton.setTag("catalog:watchlist")
        watchlistButton.setEnabled(!loading)
        actionButtons.add(watchlistButton)
        for (button in actionButtons) {
            if (useFlow != 0) {
                actionsHost.addView(button)
            } else {
                val actionParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, actionHeightPx)
                actionParams.setMarginEnd(DeviceUtils.dpToPx(ctx, if (isTouch != 0) 8 else 12))
                actionsHost.addView(button, actionParams)
            }
        }
        // Runs after all three chips are assigned, so labels and enabled states match the current
        // selection.
        updateButtons()
        val actionsScroll: FrameLayout
        if (useFlow != 0) {
            actionsScroll = FrameLayout(ctx)
            actionsScroll.setTag("catalog:detailsActionsScroll")
            actionsScroll.addView(actionsHost, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            val horizontalScrollView = HorizontalScrollView(ctx)
            actionsScroll = horizontalScrollView
            actionsScroll.setTag("catalog:detailsActionsScroll")
            actionsScroll.setHorizontalScrollBarEnabled(false)
            horizontalScrollView.addView(actionsHost)
        }
        // actionStrip has to point at the new strip before setEpisodeNavigation sets its
        // visibility.
        actionStrip = actionsScroll
        // The strip is hidden for a DPAD series if the old list had focus or list focus was kept.
        setEpisodeNavigation(hadFocus != 0 || episodeListFocused)
        val actionsTarget = (infoPane ?: layout)
        val actionParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, if (useFlow != 0) ViewGroup.LayoutParams.WRAP_CONTENT else actionHeightPx
        )
        if (folderLayout) {
            actionParams.topMargin = DeviceUtils.dpToPx(ctx, 12)
        }
        actionsTarget.addView(actionsScroll, actionParams)
        if (!errorMessage.isBlank()) {
            val messageHost = (infoPane ?: layout)
            val statusText = DeviceUtils.createStyledTextView(
                ctx, errorMessage, metaBase, ThemeDrawables.currentPalette.textMuted
            )
            statusText.setTag("catalog:detailsMessage")
            statusText.setMaxLines(2)
            messageHost.addView(statusText)
        }
        // The retry chip goes under the status text and is added only after a failed load.
        if (hasError) {
            val retryHost = (infoPane ?: layout)
            val retryButton = DeviceUtils.createDefaultChipFromResource(
                R.string.media_details_retry, ctx, CatalogDetailsAction(this, 9)
            )
            retryButton.setTag("catalog:detailsRetry")
            retryButton.setMinHeight(actionHeightPx)
            retryHost.addView(retryButton)
        }
        if (isSeries != 0) {
            // The episode list is wired to this view for selecting, playing and focusing actions
            // and for strip visibility, and its menu action goes to menuListener.
            val seasonListView = SeriesEpisodeList(
                context, imageLoader, ScreenActionHandler(1, this, CatalogDetailsView::class.java, "selectEpisode", "selectEpisode(Lbg/orbit/providers/MediaEntry;)V", 0, 0, 25), EpisodePlayHandler(this, 1),
                ActionTask10(0, this, CatalogDetailsView::class.java, "focusActions", "focusActions()V", 0, 0, 21),
                ScreenActionHandler(1, this, CatalogDetailsView::class.java, "setEpisodeNavigation", "setEpisodeNavigation(Z)V", 0, 0, 26), ScreenActionHandler(1, menuListener, ActivityHolder2::class.java, "menu", "menu(Lbg/orbit/providers/MediaEntry;)V", 0, 0, 27)
            )
            val details = detailsState
            val entries = details.episodes
            val marks = details.watched
            // The list gets its selected id from its own current selection first, then from
            // selectedEpisodeId, then from continueId. That value is used to group the episodes by
            // season.
            val fallbackId = selectedEpisodeId ?: details.continueId
            val currentId = seasonListView.selection.selectedId
            val mediaData = DummyDrmSupport.buildGroupedEntries(if (currentId != null) currentId else fallbackId, entries)
            // The adapter is refreshed only when the grouped data or the watch marks differ from
            // what the list holds.
            if (seasonListView.selection != mediaData || seasonListView.extras != marks) {
                seasonListView.selection = mediaData
                seasonListView.extras = marks as Map<String, WatchProgress>
                seasonListView.adapter?.notifyDataSetChanged()
            }
            // Restores the saved state from before the rebuild. Cache entries are kept only for
            // season numbers that still exist: saved keys 1, 2 and 3 with new seasons 1 and 2 keep
            // 1 and 2. After that the layout manager is given its saved position.
            if (scrollState != null) {
                val cache = seasonListView.cache
                cache.clear()
                val savedMap = scrollState.map
                val map = LinkedHashMap<Any?, Any?>()
                for (savedEntry in savedMap.entries) {
                    val intValue = (savedEntry.key as Number).toInt()
                    val seasons = seasonListView.selection.seasons as List<SeasonEntry>
                    if (seasons.isEmpty()) {
                        continue
                    }
                    val iterator = seasons.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().number == intValue) {
                            map.put(savedEntry.key, savedEntry.value)
                            break
                        }
                    }
                }
                cache.putAll(map)
                val lm = seasonListView.layoutManager
                if (lm != null) {
                    lm.onRestoreInstanceState(scrollState.parcelable)
                }
            }
            // In the split layout the list takes the right column. Otherwise it fills the height
            // left under the info row and the actions.
            val host = splitRow
            if (host != null) {
                host.addView(seasonListView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.56f))
            } else {
                val seasonParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
                seasonParams.topMargin = DeviceUtils.dpToPx(ctx, 4)
                layout.addView(seasonListView, seasonParams)
            }
            this.episodeList = seasonListView
        } else {
            this.episodeList = null
        }
        // The new views are empty when created, so the episode texts are filled only now.
        updateEpisodeTexts()
        // The saved description and action-strip scroll offsets are handed to a UiActionRunnable
        // posted on the root.
        ViewUtils.post(layout, UiActionRunnable(this, descriptionScrollY, actionsScrollX, 1))
        // Focus is restored only on DPAD. List focus comes first, then the play button after a
        // finished load, then the view that had focus before, if its tag still exists and it is
        // enabled, focusable and visible. The play button is the last fallback, and a disabled
        // play button leaves focus unset.
        if (direction == InputMode.DPAD) {
            if (hadFocus != 0 || episodeListFocused) {
                val list2 = episodeList
                list2?.scrollToSelection(true)
            } else if (focusPlayButton) {
                val playBtn = this.playButton
                val focusTarget: View? = if (playBtn.isEnabled()) playBtn else null
                if (focusTarget != null) {
                    focusTarget.requestFocus()
                }
            } else {
                var focusTarget: View? = null
                if (focusedTag != null) {
                    var candidate = layout.findViewWithTag<View?>(focusedTag)
                    if (candidate != null) {
                        if (!candidate.isEnabled() || !candidate.isFocusable() || candidate.getVisibility() != View.VISIBLE) {
                            candidate = null
                        }
                        focusTarget = candidate
                    }
                }
                if (focusTarget == null) {
                    val playBtn = this.playButton
                    focusTarget = if (playBtn.isEnabled()) playBtn else null
                }
                if (focusTarget != null) {
                    focusTarget.requestFocus()
                    return
                }
            }
        }
    }

    /**
     * Builds the wide layout as one vertical scrolling page: a header with backdrop and poster,
     * the title, metadata, a column of full-width action buttons, status and retry, the synopsis
     * and, for a series, the season list. The non-wide list reference is cleared, since only
     * compactEpisodeList lives in this layout.
     */
    fun buildCompactLayout() {
        episodeList = null
        val ctx = context
        val ui = currentUiLayout(ctx)
        val metaBase = ui.metaBase
        val bodyBase = ui.bodyBase
        val titleBase = ui.titleBase
        val sizes: TypeScale
        if (ui.direction == InputMode.DPAD) {
            val f = 1.0714285f * bodyBase
            val titleSize = titleBase * 1.1666666f
            sizes = TypeScale(titleSize, f, f)
        } else {
            sizes = TypeScale(titleBase, metaBase, bodyBase)
        }
        val isSeries = if (detailsState.entry.kind == ItemType.SERIES) 1 else 0
        val layout = contentLayout
        // Reuses the page scroll view if the root still holds one, so its scroll offset can be
        // read and restored after the rebuild.
        val existingPage = layout.findViewWithTag<View?>("catalog:detailsPage") as? ScrollView
        var pageScroll: ScrollView? = existingPage
        if (pageScroll == null) {
            pageScroll = ScrollView(ctx)
            pageScroll.setTag("catalog:detailsPage")
            pageScroll.setVerticalScrollBarEnabled(false)
            pageScroll.setFillViewport(true)
        }
        val scrollY = pageScroll.getScrollY()
        // The page is detached from its parent and emptied before the root is cleared, so it can
        // be added back as a fresh container.
        val pageParent = pageScroll.getParent()
        if (pageParent is ViewGroup) {
            pageParent.removeView(pageScroll)
        }
        pageScroll.removeAllViews()
        layout.removeAllViews()
        layout.setTag("catalog:details")
        layout.setBackgroundColor(ThemeDrawables.currentPalette.background)
        // Padding is removed from the root, because the header runs edge to edge. Side padding
        // goes on the content block instead.
        layout.setPadding(0, 0, 0, 0)
        if (layout.getLayoutParams() != null) {
            layout.setLayoutParams(createLayoutParams(ctx))
        }
        val page = DeviceUtils.createVerticalLayout(ctx)
        pageScroll.addView(page, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        layout.addView(pageScroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val sidePad = DeviceUtils.dpToPx(ctx, ui.padding + 8)
        val backdrop = backdropView
        // Both image views are reused from earlier builds and must leave their old parents before
        // they join the header.
        val backdropParent = backdrop.getParent()
        if (backdropParent is ViewGroup) {
            backdropParent.removeView(backdrop)
        }
        val poster = posterView
        val posterParent = poster.getParent()
        if (posterParent is ViewGroup) {
            posterParent.removeView(poster)
        }
        // The header is 180dp tall, the backdrop and scrim fill it, and the poster is 96 by 144dp.
        // The header block adds 12dp below, so it takes 192dp of the page.
        val headerHeight = DeviceUtils.dpToPx(ctx, 180)
        val headerView = FrameLayout(ctx)
        headerView.setTag("catalog:detailsHeader")
        headerView.addView(backdrop, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight))
        val scrim = View(ctx)
        scrim.setBackgroundColor(ThemeDrawables.currentPalette.divider)
        headerView.addView(scrim, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight))
        val posterWidth = DeviceUtils.dpToPx(ctx, 96)
        val posterHeight = posterWidth * 3 / 2
        // Anchors the poster to the lower left of the header.
        val posterParams = FrameLayout.LayoutParams(posterWidth, posterHeight, Gravity.BOTTOM or Gravity.START)
        posterParams.leftMargin = sidePad
        headerView.addView(poster, posterParams)
        val headerBlockHeight = DeviceUtils.dpToPx(ctx, 12) + headerHeight
        page.addView(headerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerBlockHeight))
        poster.setImageDrawable(PlaceholderDrawable(null))
        val posterUrl = detailsState.entry.poster
        val bitmap: Bitmap? = imageLoader.load(posterUrl)
        // The same poster bitmap fills both the backdrop and the poster.
        if (bitmap != null) {
            poster.setImageBitmap(bitmap)
            backdrop.setImageBitmap(bitmap)
        }
        val content = DeviceUtils.createVerticalLayout(ctx)
        content.setPadding(sidePad, DeviceUtils.dpToPx(content.getContext(), 12), sidePad, DeviceUtils.dpToPx(content.getContext(), 24))
        page.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val titleView = DeviceUtils.createTextViewDefaultSize(ctx, detailsState.entry.title, sizes.titleSize, 4)
        titleView.setTag("catalog:detailsTitle")
        titleView.setMaxLines(3)
        val truncate = TextUtils.TruncateAt.END
        titleView.setEllipsize(truncate)
        titleView.setTypeface(titleView.getTypeface(), 1)
        titleView.setContentDescription(detailsState.entry.title)
        content.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val detailsEntry = detailsState.entry
        val detailsText = metadataFormatter.formatDetails(detailsEntry)
        val secondaryColor = ThemeDrawables.currentPalette.textSecondary
        val metaSize = sizes.metaSize
        val metaView = DeviceUtils.createStyledTextView(ctx, detailsText, metaSize, secondaryColor)
        metaView.setTag("catalog:detailsMetadata")
        metaView.setMaxLines(2)
        val params1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params1.topMargin = DeviceUtils.dpToPx(ctx, 4)
        content.addView(metaView, params1)
        val episodeTitleView = DeviceUtils.createTextViewDefaultSize(ctx, "", bodyBase, 4)
        episodeTitleView.setTag("catalog:episodeTitle")
        episodeTitleView.setMaxLines(2)
        episodeTitleView.setEllipsize(truncate)
        episodeTitleView.setVisibility(if (isSeries != 0) View.VISIBLE else View.GONE)
        val params2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params2.topMargin = DeviceUtils.dpToPx(ctx, 6)
        content.addView(episodeTitleView, params2)
        val episodeMetaView = DeviceUtils.createStyledTextView(ctx, "", metaBase, ThemeDrawables.currentPalette.textSecondary)
        episodeMetaView.setTag("catalog:episodeMetadata")
        episodeMetaView.setMaxLines(1)
        episodeMetaView.setVisibility(if (isSeries != 0) View.VISIBLE else View.GONE)
        content.addView(episodeMetaView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val buttonHeight = DeviceUtils.dpToPx(ctx, ui.actionHeight)
        val opsView = DeviceUtils.createVerticalLayout(ctx)
        opsView.setTag("catalog:detailsActions")
        val playButton = DeviceUtils.createDefaultChip(ctx, getPlayLabel(), CatalogDetailsAction(this, 10))
        playButton.setTag("catalog:play")
        this.playButton = playButton
        val fromStartButton = DeviceUtils.createDefaultChipFromResource(R.string.media_details_from_start, ctx, CatalogDetailsAction(this, 1))
        fromStartButton.setTag("catalog:fromStart")
        this.fromStartButton = fromStartButton
        val externalButton = DeviceUtils.createDefaultChipFromResource(R.string.media_details_external, ctx, CatalogDetailsAction(this, 2))
        externalButton.setTag("catalog:external")
        this.externalButton = externalButton
        val hasTrailer = YoutubeUrlNormalizer.normalizeUrl(detailsState.entry.trailerUrl) != null
        val watchLabel = if (detailsState.inWatchlist) WatchlistLabel(R.string.media_details_remove_list, false) else WatchlistLabel(R.string.media_details_add_list, true)
        val watchlistButton = DeviceUtils.createDefaultChipFromResource(watchLabel.labelRes, ctx, CatalogDetailsAction(this, 3))
        watchlistButton.setTag("catalog:watchlist")
        watchlistButton.setEnabled(!loading)
        // Buttons are stacked full width in the order play, from start, watchlist, trailer when
        // available and external when enabled. Each is one action-height tall with an 8dp gap
        // above.
        val baseActions = listOf<TextView>(this.playButton, this.fromStartButton, watchlistButton)
        // The trailer chip is created and tagged in every case, then dropped when no trailer URL
        // normalizes, so this layout never shows a disabled trailer chip.
        var trailerButton: ActionButton? = DeviceUtils.createDefaultChipFromResource(R.string.media_details_trailer, ctx, CatalogDetailsAction(this, 4))
        trailerButton!!.setTag("catalog:trailer")
        if (!hasTrailer) {
            trailerButton = null
        }
        val externalRef = if (!showExternalButton) null else this.externalButton
        val actions = baseActions + listOfNotNull<TextView>(trailerButton, externalRef)
        for (button in actions) {
            val actionParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight)
            actionParams.topMargin = DeviceUtils.dpToPx(ctx, 8)
            opsView.addView(button, actionParams)
        }
        updateButtons()
        val stripHost = FrameLayout(ctx)
        stripHost.setTag("catalog:detailsActionsScroll")
        stripHost.addView(opsView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        actionStrip = stripHost
        val stripParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        stripParams.topMargin = DeviceUtils.dpToPx(ctx, 8)
        content.addView(stripHost, stripParams)
        if (!errorMessage.isBlank()) {
            val statusText = DeviceUtils.createStyledTextView(ctx, errorMessage, metaBase, ThemeDrawables.currentPalette.textMuted)
            statusText.setTag("catalog:detailsMessage")
            statusText.setMaxLines(3)
            val messageParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            messageParams.topMargin = DeviceUtils.dpToPx(ctx, 12)
            content.addView(statusText, messageParams)
        }
        if (hasError) {
            val retryButton = DeviceUtils.createDefaultChipFromResource(R.string.media_details_retry, ctx, CatalogDetailsAction(this, 5))
            retryButton.setTag("catalog:detailsRetry")
            retryButton.setMinHeight(buttonHeight)
            val retryParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight)
            retryParams.topMargin = DeviceUtils.dpToPx(ctx, 8)
            content.addView(retryButton, retryParams)
        }
        // Only a non-blank description gets a heading and visible text. Otherwise a hidden
        // description view is still added, so lookups by tag find it.
        val synopsis = if (detailsState.entry.description.isBlank()) null else detailsState.entry.description
        val bodySize = sizes.bodySize
        if (synopsis != null) {
            val headingView = DeviceUtils.createTextViewFromResource(ctx, R.string.media_details_synopsis, metaSize, ThemeDrawables.currentPalette.textMuted)
            headingView.setTag("catalog:synopsisHeading")
            val synopsisHeadingParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            synopsisHeadingParams.topMargin = DeviceUtils.dpToPx(ctx, 20)
            content.addView(headingView, synopsisHeadingParams)
            val synopsisView = DeviceUtils.createStyledTextView(ctx, synopsis, bodySize, ThemeDrawables.currentPalette.textPrimary)
            synopsisView.setTag("catalog:description")
            val synopsisContext = synopsisView.getContext()
            synopsisView.setLineSpacing(DeviceUtils.dpToPx(synopsisContext, 3).toFloat(), 1.0f)
            val synopsisParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            synopsisParams.topMargin = DeviceUtils.dpToPx(ctx, 6)
            content.addView(synopsisView, synopsisParams)
        } else {
            val emptyDescView = DeviceUtils.createStyledTextView(ctx, "", bodySize, ThemeDrawables.currentPalette.textPrimary)
            emptyDescView.setTag("catalog:description")
            emptyDescView.setVisibility(View.GONE)
            content.addView(emptyDescView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val episodeDescView = DeviceUtils.createStyledTextView(ctx, "", bodySize, ThemeDrawables.currentPalette.textMuted)
        episodeDescView.setTag("catalog:episodeDescription")
        episodeDescView.setVisibility(View.GONE)
        val episodeDescParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        episodeDescParams.topMargin = DeviceUtils.dpToPx(ctx, 6)
        content.addView(episodeDescView, episodeDescParams)
        if (isSeries != 0) {
            val seasonHeading = DeviceUtils.createTextViewFromResource(ctx, R.string.media_details_episodes, metaSize, ThemeDrawables.currentPalette.textMuted)
            seasonHeading.setTag("catalog:episodesHeading")
            val episodesHeadingParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            episodesHeadingParams.topMargin = DeviceUtils.dpToPx(ctx, 20)
            content.addView(seasonHeading, episodesHeadingParams)
            val episodeList = SeasonEpisodeView(
                context, imageLoader, ScreenActionHandler(1, this, CatalogDetailsView::class.java, "selectEpisode", "selectEpisode(Lbg/orbit/providers/MediaEntry;)V", 0, 0, 28),
                EpisodePlayHandler(this, 0), ScreenActionHandler(1, menuListener, ActivityHolder2::class.java, "menu", "menu(Lbg/orbit/providers/MediaEntry;)V", 0, 0, 27)
            )
            val details = detailsState
            val entries = details.episodes
            val progress = details.watched
            // The list gets its selected episode from selectedEpisodeId first, then from
            // continueId, then from the list's own current selection.
            var selectedId = selectedEpisodeId
            if (selectedId == null) {
                selectedId = details.continueId
            }
            if (selectedId == null) {
                selectedId = episodeList.seasons.selectedId
            }
            val mediaData = DummyDrmSupport.buildGroupedEntries(selectedId, entries)
            episodeList.seasons = mediaData
            episodeList.watchProgress = progress
            val seasonList = mediaData.seasons as List<SeasonEntry>
            // Keep the selected season if it still exists, otherwise pick the season of the selected episode.
            run l1@{
                if (!seasonList.isEmpty()) {
                    for (season in seasonList) {
                        val seasonNumber = season.number
                        val current = episodeList.selectedSeason
                        if (current != null && seasonNumber == current) {
                            return@l1
                        }
                    }
                }
                val iterator = (episodeList.seasons.seasons as List<SeasonEntry>).iterator()
                var found: SeasonEntry? = null
                l2@ while (true) {
                    if (!iterator.hasNext()) {
                        found = null
                        break
                    }
                    found = iterator.next()
                    val seasonEpisodes = found.episodes
                    if (seasonEpisodes.isEmpty()) {
                        continue
                    }
                    val episodeIterator = seasonEpisodes.iterator()
                    do {
                        if (!episodeIterator.hasNext()) {
                            continue@l2
                        }
                    } while (episodeIterator.next().id != episodeList.seasons.selectedId)
                    break
                }
                val foundSeason: SeasonEntry? = found
                val seasonNumber: Int?
                if (foundSeason != null) {
                    seasonNumber = foundSeason.number
                } else {
                    val firstSeason = (episodeList.seasons.seasons as List<SeasonEntry>).firstOrNull()
                    seasonNumber = firstSeason?.number
                }
                episodeList.selectedSeason = seasonNumber
            }
            // The list is populated only after its seasons, watch progress and selected season are
            // all set.
            episodeList.populate()
            val episodesParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            episodesParams.topMargin = DeviceUtils.dpToPx(ctx, 4)
            content.addView(episodeList, episodesParams)
            this.compactEpisodeList = episodeList
        } else {
            this.compactEpisodeList = null
        }
        updateEpisodeTexts()
        // The saved page offset is passed to a DispatchRunnable6 posted on the root.
        ViewUtils.post(layout, DispatchRunnable6(pageScroll, scrollY, 8))
    }

    /**
     * For an episode, the answer comes from its entry in the watched map: no entry counts as none,
     * a completed one as completed and anything else as partial. Only partial returns true. A
     * selection that is not an episode uses the resume flag of the details, and no selection
     * returns false.
     */
    fun isPartiallyWatched(): Boolean {
        val current = selectedEntry
        if (current != null) {
            if (current.kind == ItemType.EPISODE) {
                val details = detailsState
                val id = current.id
                val mark = details.watched[id] as WatchProgress?
                val state = if (mark == null) CompletionState.NONE else if (mark.isCompleted()) CompletionState.COMPLETED else CompletionState.PARTIAL
                return state == CompletionState.PARTIAL
            }
            return detailsState.resume
        }
        return false
    }

    /** The same as setEpisodeNavigation, under the name the Java handlers call. */
    fun updateActionStripVisibility(visible: Boolean) = setEpisodeNavigation(visible)

    /**
     * Picks the play or resume string for the current selection. An episode with number 5 in
     * season 2 uses the episode string with 2 and 5. Episode 5 with season 0 or less uses the
     * variant without a season. Anything without a positive episode number gets the plain label.
     */
    fun getPlayLabel(): String {
        val current = selectedEntry
        val resume = isPartiallyWatched()
        val ctx = context
        if (current != null && current.kind == ItemType.EPISODE && current.episode > 0) {
            if (current.season > 0) {
                return ctx.getString(
                    if (resume) R.string.media_details_resume_episode else R.string.media_details_play_episode,
                    current.season, current.episode
                )
            }
            return ctx.getString(
                if (resume) R.string.media_details_resume_episode_unknown_season else R.string.media_details_play_episode_unknown_season,
                current.episode
            )
        }
        return ctx.getString(if (resume) R.string.media_details_resume else R.string.media_details_play)
    }
}
