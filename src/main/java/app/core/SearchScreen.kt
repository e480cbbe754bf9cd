/*
 * Builds and drives a full-screen search layer with these parts: a header with a back button and a
 * source chip, a query row with clear, submit and voice buttons, a status line, and a scrolling
 * column of result sections. Each bindState call takes a new SearchState and updates the header
 * and the status. It tears down and rebuilds the movie, show, channel and programme sections only
 * when results, provider pages, source, provider enablement or query differ from the last bind.
 * captureState gathers scroll offsets, row positions, focus and programme selection, and
 * restoreState replays them, both across rebuilds and across the show, pause and resume lifecycle
 * through pendingState.
 */
package app.core

import android.app.Activity
import android.content.Context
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
import android.widget.TextView

import bg.orbit.tv.R

/** Global search overlay: source picker, query field and the result sections below them. */
class SearchScreen(
    private val activity: Activity,
    private val actions: SearchActions,
    private val imageLoader: ImageLoader,
) : OverlayView {
    /**
     * The layer's data is a fresh snapshot of query, scroll, focus and row positions, and setData
     * accepts the same SearchScreenState type back.
     */
    override fun getData(): Any = captureState()
    /**
     * Root column holding the header row, query row, status line and results scroller, in that
     * order; buildViews empties and refills this same view instead of replacing it.
     */
    private val root = DeviceUtils.createVerticalLayout(activity).apply {
        tag = "search:global"
        setBackgroundColor(ThemeDrawables.currentPalette.background)
    }
    // Poster rows by section, rebuilt whenever the results change.
    private val posterRows = LinkedHashMap<SearchSection, PosterRowView>()
    /**
     * Set only while a non-empty channel list is shown; releaseResults closes it and sets it back
     * to null.
     */
    private var channelList: ChannelGridView? = null
    /**
     * Programme panel for the current results, or null when the programme list is empty or results
     * were released; captureState reads its strip, rows and description focus.
     */
    @JvmField internal var programmeList: ProgrammeSearchPanel? = null
    // Provider and paging buttons; their enabled state follows canLoadMore().
    private val sectionButtons = ArrayList<Pair<SearchSection, View>>()
    /**
     * Last state passed to bindState; canLoadMore and the section builders read this field, not a
     * parameter, so it must be assigned before sections are built.
     */
    private var searchState = SearchState()
    private lateinit var query: EditText
    private lateinit var source: ChipButton
    private lateinit var status: TextView
    internal lateinit var scroll: ResultsScrollView
    internal lateinit var results: LinearLayout
    /**
     * Content and provider pages from the last rebuild; bindState compares against them to skip
     * rebuilding, and setting lastContent to null forces the next bind to rebuild.
     */
    private var lastContent: RemoteSearchResults? = null
    private var lastProgrammeMap: Map<SearchSection, ProviderPageState>? = null
    /**
     * Source id from the last bind; a change rebuilds the results and lets the bound query
     * overwrite the field even while it has focus.
     */
    private var lastSourceId: String? = null
    /**
     * Snapshot taken by show or pause and consumed once by the next resume.
     */
    private var pendingState: SearchScreenState? = null
    var onPauseCallback: (() -> Unit)? = null
    var onResumeCallback: (() -> Unit)? = null
    var onStartCallback: (() -> Unit)? = null

    /**
     * Raw field text, not trimmed; submit passes it unchanged to actions.search.
     */
    private val selectedQuery: String get() = query.text.toString()

    fun getQuery(): String = selectedQuery

    fun getQueryView(): EditText = query

    fun hideKeyboard() = dismissKeyboard()

    fun search(text: String) = actions.search(text)

    init {
        buildViews()
    }

    override fun attach(context: Context) = Unit

    override fun release() = Unit

    override fun show() {
        // The snapshot is taken before the start callback runs, so the next resume puts back the
        // views as they were before it.
        pendingState = captureState()
        onStartCallback?.invoke()
    }

    override fun resume() {
        onResumeCallback?.invoke()
        // Restoring runs after the resume callback, and clearing pendingState means a second
        // resume without a new show or pause restores nothing.
        pendingState?.let(::restoreState)
        pendingState = null
    }

    override fun dismiss() {
        // Result rows are closed before the pause callback runs.
        releaseResults()
        onPauseCallback?.invoke()
    }

    override fun pause() {
        // Covered (a film's details on top): what shows now is put back by the next resume.
        pendingState = captureState()
        // Focus moves to the query field only after the snapshot, so the saved focus tag is the
        // one that was in use when the layer was covered.
        query.requestFocus()
    }

    override fun onKeyEvent(event: KeyEvent): Boolean = false

    override fun isVisible(): Boolean = false
    override fun isDismissable(): Boolean = false
    override fun hide() = Unit
    override fun isShowing(): Boolean = false
    override fun isFocusable(): Boolean = true
    override fun isSelected(): Boolean = true
    override fun isReady(): Boolean = true
    override fun isEnabled(): Boolean = false

    override fun getId(): String = "search:global"

    /** Back is the layer host's (OverlayView.getScreen): true when it is consumed there, as POP does. */
    fun onBackPressed(): Boolean = getScreen() != BackResult.PASS

    override fun getScreen(): BackResult = BackResult.POP

    fun rebuild() {
        // The state is captured before the views are dropped, because captureState reads the live
        // rows and scroller; buildViews then rebinds searchState, and restoreState reapplies
        // query, positions and focus to the new views.
        val state = captureState()
        releaseResults()
        buildViews()
        restoreState(state)
    }

    override fun setData(state: Any?) {
        (state as? SearchScreenState)?.let(::restoreState)
    }

    override fun createLayoutParams(context: Context): FrameLayout.LayoutParams =
        CoreUtils.createFullSizeParams(context)

    override fun getView(): View = root

    // Paging only applies to poster sections of a non-empty query at an enabled provider.
    private fun canLoadMore(section: SearchSection): Boolean {
        // Example: a query of spaces trims to empty and gives false; "dune" in SHOWS with an
        // enabled scope and loading false gives true; CHANNELS and PROGRAMMES always give false.
        if (section in setOf(SearchSection.MOVIES, SearchSection.SHOWS)) {
            if (searchState.query.trim().takeIf { it.isNotEmpty() }?.let(::SearchQuery) != null) {
                val scope = searchState.scope
                if (scope != null && scope.enabled && !searchState.loading) {
                    return true
                }
            }
        }
        return false
    }

    private fun requestPage(section: SearchSection, page: Int) {
        // The same check that greys out the page buttons also guards the request, so a click that
        // arrives while loading is dropped.
        if (canLoadMore(section)) {
            (actions.requests.value as SearchController).loadMore(section, page)
        }
    }

    private fun submit() {
        dismissKeyboard()
        actions.search(selectedQuery)
    }

    private fun pinProgrammeSection() {
        val panel = programmeList ?: return
        // Scrolls the results so the programme panel's top edge meets the top of the viewport; it
        // does nothing when no panel exists.
        scroll.smoothScrollTo(0, panel.top)
    }

    private fun buildViews() {
        root.removeAllViews()
        // Side padding comes from the current UI layout's edge padding on both sides, with 8 dp on
        // top and none at the bottom.
        root.setPadding(DeviceUtils.dpToPx(activity, ViewHelper.currentUiLayout(activity).edgePadding),
            DeviceUtils.dpToPx(activity, 8),
            DeviceUtils.dpToPx(activity, ViewHelper.currentUiLayout(activity).edgePadding),
            0)
        root.addView(DeviceUtils.createHorizontalLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(
                DeviceUtils.createSymbolButtonWithLabel(
                    activity,
                    IconSymbol.BACK,
                    activity.getString(R.string.catalog_back_f6dab0),
                    actions::close,
                ).apply { tag = "search:back" },
                LinearLayout.LayoutParams(
                    DeviceUtils.dpToPx(activity, 48),
                    DeviceUtils.dpToPx(activity, 48),
                ),
            )
            // The chip is created before the title but added after it, so it sits at the right
            // end; it is 220 dp wide in DPAD input mode and 150 dp otherwise.
            source = DeviceUtils.createDefaultChipFromResource(R.string.search_choose_source, activity, actions::chooseSource).apply {
                tag = "search:source"
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            // Zero width with weight 1 lets the title take all remaining width, pushing the source
            // chip to the right edge.
            addView(
                DeviceUtils.createTextViewDefaultSize(activity, activity.getString(R.string.nav_search),
                    ViewHelper.currentUiLayout(activity).titleSize,
                    4),
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f),
            )
            addView(
                source,
                LinearLayout.LayoutParams(
                    DeviceUtils.dpToPx(activity, if (ViewHelper.currentUiLayout(activity).inputMode == InputMode.DPAD) 220 else 150),
                    DeviceUtils.dpToPx(activity, 48),
                ),
            )
        })
        root.addView(DeviceUtils.createHorizontalLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            // The field starts with the bound query, and the keyboard shows a search action that
            // submits.
            query = EditText(activity).apply {
                tag = "search:query"
                hint = context.getString(R.string.search_query)
                contentDescription = hint
                isSingleLine = true
                textSize = ViewHelper.currentUiLayout(activity).textSize
                setPadding(DeviceUtils.dpToPx(context, 14), 0, DeviceUtils.dpToPx(context, 14), 0)
                imeOptions = EditorInfo.IME_ACTION_SEARCH
                setText(searchState.query)
                // Returns true, consuming the event, only for the search action; other editor
                // actions fall through to default handling.
                setOnEditorActionListener { _, actionId, _ ->
                    (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) submit() }
                }
            }
            // Clearing the field closes and forgets the result rows and removes their views, so
            // the next bind rebuilds the results container.
            addView(
                ClearableSearchField(
                    activity,
                    query,
                ).apply { setOnCleared { releaseResults(); results.removeAllViews(); sectionButtons.clear(); lastContent = null } },
                LinearLayout.LayoutParams(0, DeviceUtils.dpToPx(activity, 52), 1f).apply {
                    marginEnd = DeviceUtils.dpToPx(activity, 8)
                },
            )
            addView(
                DeviceUtils.createSymbolButtonWithLabel(activity, IconSymbol.SEARCH, activity.getString(R.string.nav_search), this@SearchScreen::submit).apply { tag = "search:submit" },
                LinearLayout.LayoutParams(
                    DeviceUtils.dpToPx(activity, 48),
                    DeviceUtils.dpToPx(activity, 48),
                ),
            )
            addView(
                DeviceUtils.createSymbolButtonWithLabel(activity, IconSymbol.MIC, activity.getString(R.string.search_voice), actions::voice).apply { tag = "search:voice" },
                LinearLayout.LayoutParams(
                    DeviceUtils.dpToPx(activity, 48),
                    DeviceUtils.dpToPx(activity, 48),
                ),
            )
        })
        // bindState sets this line's text; it is capped at three lines.
        status = DeviceUtils.createStyledTextView(activity, "", ViewHelper.currentUiLayout(activity).captionSize, ThemeDrawables.currentPalette.secondaryText).apply { tag = "search:status"; maxLines = 3 }
        root.addView(status, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        results = DeviceUtils.createVerticalLayout(activity)
        // Zero height with weight 1 gives the scroller all height below the status line, and
        // isFillViewport stretches the results column to at least that height.
        val resultsView = ResultsScrollView(this, activity)
        resultsView.tag = "search:results"
        resultsView.isFillViewport = true
        resultsView.addView(results)
        scroll = resultsView
        root.addView(resultsView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Clearing lastContent makes the following bindState rebuild every section into the new,
        // empty results column.
        lastContent = null
        bindState(searchState)
    }

    private fun captureState(): SearchScreenState {
        val text = query.text.toString()
        val scrollY = scroll.scrollY
        val focusTag = root.findFocus()?.tag
        // Each poster row saves its own scroll and selection, keyed by section.
        val rowStates = posterRows.mapValues { it.value.saveScrollState() }
        val channelState = channelList?.captureScrollPosition()
        val programmeState = programmeList?.let { panel ->
            val strip = panel.channelStrip
            val manager = panel.rowLayout
            // When no item is visible the position is -1, so position 0 is stored instead, with
            // the top offset of that view or 0 if it is not laid out.
            val visible = manager.findFirstVisibleItemPosition().takeIf { it != -1 } ?: 0
            // Strip, rows and description are checked in that order and the first with focus wins;
            // NONE is stored otherwise.
            val focus = when {
                strip.hasFocus() -> ProgrammeSearchFocus.CHANNELS
                panel.rows.hasFocus() -> ProgrammeSearchFocus.PROGRAMMES
                panel.descriptionScroll.hasFocus() -> ProgrammeSearchFocus.DESCRIPTION
                else -> ProgrammeSearchFocus.NONE
            }
            ProgrammeSearchRequest(
                strip.captureScrollPosition(),
                panel.selectedChannelId,
                panel.selectedProgrammeKey,
                visible,
                manager.findViewByPosition(visible)?.top ?: 0,
                focus,
            )
        }
        return SearchScreenState(text, scrollY, focusTag, rowStates, channelState, programmeState)
    }

    private fun restoreState(state: SearchScreenState) {
        // Only a differing query is written back, so an identical query is left untouched.
        if (query.text.toString() != state.query) query.setText(state.query)
        // Saved states for sections without a current row are skipped; each existing row receives
        // its scroll state and selected id before restoreScroll applies them.
        state.rowStates.forEach { (section, scrollState) -> posterRows[section]?.apply {
            pendingScroll = scrollState
            selectedId = scrollState.selectedId
            restoreScroll()
        } }
        state.channelState?.let { channelList?.restoreScrollPosition(it) }
        state.programmeState?.let { programmeList?.setRequest(it) }
        // Scroll and focus only once the restored rows have been laid out.
        results.post {
            scroll.scrollTo(0, state.scrollY)
            state.focusTag?.let { focusTag -> root.findViewWithTag<View>(focusTag)?.requestFocus() }
        }
    }

    private fun releaseResults() {
        // Closes each result view and drops the references; the views stay in the results column
        // until a caller removes them.
        posterRows.values.forEach { it.close() }
        posterRows.clear()
        channelList?.close()
        channelList = null
        programmeList?.close()
        programmeList = null
    }

    fun bindState(binding: SearchState) {
        val content = binding.results
        // The change flags are computed before searchState is overwritten, since they compare old
        // and new values.
        val queryUnchanged = searchState.query == binding.query
        val sourceUnchanged = lastSourceId == binding.scope?.sourceId
        // Only the enabled flags are compared: two null scopes count as unchanged, while a null
        // scope against a disabled one counts as a change.
        val providerUnchanged = searchState.scope?.enabled == binding.scope?.enabled
        searchState = binding
        // Rebinding state is not permission to erase the user's query while they type.
        if (query.text.toString() != binding.query && !(sourceUnchanged && query.hasFocus())) {
            // Example: the user has typed "dun" in the focused field when a bind with "du" arrives
            // from the same source, so the field keeps "dun"; after a source change it becomes
            // "du".
            query.setText(binding.query)
        }
        lastSourceId = binding.scope?.sourceId
        source.text = binding.scope?.label ?: activity.getString(R.string.search_choose_source)
        // The first matching case wins: no source shows the choose-source text before failure or
        // loading, and a loading search shows the loading text even for a blank query.
        status.text = activity.getString(when {
            binding.scope == null -> R.string.search_choose_source
            binding.failed -> R.string.search_failed
            binding.loading -> R.string.search_loading
            binding.query.trim().takeIf { it.isNotEmpty() }?.let(::SearchQuery) == null -> R.string.search_hint
            content.limited -> R.string.search_limited
            else -> R.string.search_cached
        })
        val programmeStates = binding.providerPages as Map<SearchSection, ProviderPageState>
        // Any one of the five differences triggers a full rebuild; otherwise only the button
        // states below are refreshed.
        if (lastContent != content || lastProgrammeMap != programmeStates || !sourceUnchanged || !providerUnchanged || !queryUnchanged) {
            // Captured before release, because captureState reads the rows that releaseResults
            // closes; the saved poster, channel and programme states are handed to the rebuilt
            // views.
            val saved = captureState()
            val pendingPosters = saved.rowStates
            releaseResults()
            results.removeAllViews()
            sectionButtons.clear()
            // A blank query builds no sections, so the results column stays empty.
            if (searchState.query.trim().takeIf { it.isNotEmpty() }?.let(::SearchQuery) != null) {
                addPosterSection(SearchSection.MOVIES, R.string.nav_movies, searchState.results.movies, pendingPosters)
                addPosterSection(SearchSection.SHOWS, R.string.nav_series, searchState.results.shows, pendingPosters)
                addHeading(SearchSection.CHANNELS, R.string.search_channels)
                if (searchState.results.channels.isEmpty()) addEmptyMessage() else {
                    // The channel grid is fixed at 96 dp tall and gets the saved scroll position
                    // back before being added.
                    ChannelGridView(activity, DispatchLambda(1, actions, SearchActions::class.java, "channel", "channel(Lbg/orbit/core/Channel;)V", 0, 0, 25), NoOpConverter, 0, DispatchLambda(1, actions, SearchActions::class.java, "number", "number(Lbg/orbit/core/Channel;)I", 0, 0, 26)).let { rowView ->
                        rowView.setContent(searchState.results.channels, searchState.results.current, searchState.scope?.label.orEmpty())
                        saved.channelState?.let(rowView::restoreScrollPosition)
                        results.addView(rowView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 96)))
                        channelList = rowView
                    }
                }
                addHeading(SearchSection.PROGRAMMES, R.string.search_programmes)
                if (searchState.results.programmes.isEmpty()) addEmptyMessage() else {
                    ProgrammeSearchPanel(activity, DispatchLambda(1, actions, SearchActions::class.java, "programme", "programme(Lbg/orbit/core/ProgrammeSearchResult;)V", 0, 0, 27), this::pinProgrammeSection, DispatchLambda(1, actions, SearchActions::class.java, "number", "number(Lbg/orbit/core/Channel;)I", 0, 0, 28)).let { panel ->
                        val programmes = searchState.results.programmes as List<ProgrammeSearchResult>
                        val current = searchState.results.current
                        val label = searchState.scope?.label.orEmpty()
                        panel.programmes = programmes
                        panel.current = current
                        // One strip entry per channel; keep the selected channel while it is still listed.
                        val channels = programmes.map { it.channel }.distinctBy { it.id }
                        val keptId = panel.selectedChannelId?.takeIf { id -> channels.any { it.id == id } }
                        // If the kept id is gone, the first channel in result order is selected.
                        panel.selectedChannelId = keptId ?: channels.firstOrNull()?.id
                        panel.channelStrip.setContent(channels, current, label)
                        panel.showChannel(panel.selectedChannelId)
                        panel.post { panel.requestLayout() }
                        // The saved programme request is applied after the channel is shown, so a
                        // saved selection overrides the default one.
                        saved.programmeState?.let(panel::setRequest)
                        val uiLayout = ViewHelper.currentUiLayout(activity)
                        // Example: with scale 1.25, a DPAD or expanded-width layout gets 375 dp
                        // and any other layout gets 475 dp.
                        val shortPanel = uiLayout.inputMode == InputMode.DPAD || uiLayout.widthClass == WidthClass.EXPANDED
                        results.addView(panel, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            DeviceUtils.dpToPx(activity, ((if (shortPanel) 300 else 380) * ViewHelper.currentUiLayout(activity).scale).toInt()),
                        ))
                        programmeList = panel
                    }
                }
                // Posted so the saved scroll offset is applied after the rebuilt sections have
                // been laid out.
                results.post { scroll.scrollTo(0, saved.scrollY) }
            }
            lastContent = content
            lastProgrammeMap = programmeStates
        }
        // Runs on every bind, rebuilt or not, so a change in loading alone enables or disables the
        // buttons; disabled buttons are drawn at 45 percent alpha.
        sectionButtons.forEach { (section, button) ->
            button.isEnabled = canLoadMore(section); button.alpha = if (button.isEnabled) 1f else .45f
        }
    }

    /** Poster section plus its provider toolbar with optional previous/next page buttons. */
    private fun addPosterSection(
        section: SearchSection,
        labelRes: Int,
        items: List<CatalogItem>,
        rowStates: Map<SearchSection, PosterScrollState>,
    ) {
        // The heading is always added, followed by either the poster row or the empty message.
        addHeading(section, labelRes)
        if (items.isEmpty()) {
            addEmptyMessage()
        } else {
            val row = PosterRowView(
                context = activity,
                onItemClick = DispatchLambda(1, actions, SearchActions::class.java, "media", "media(Lbg/orbit/providers/MediaEntry;)V", 0, 0, 24),
                imageLoader = imageLoader,
            ).apply {
                tag = "search:posters:${section.name}"
            }
            // Registering the row lets captureState and restoreState reach it by section.
            posterRows[section] = row
            row.updateItems(items)
            // A saved scroll state for this section is applied right after the items are set.
            rowStates[section]?.let { scrollState ->
                row.pendingScroll = scrollState
                row.selectedId = scrollState.selectedId
                row.restoreScroll()
            }
            // Height scales with the layout, for example 270 dp times 1.5 gives 405 dp.
            results.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, (270 * ViewHelper.currentUiLayout(activity).scale).toInt())))
        }

        // The toolbar is added even when the section is empty, but it stays hidden unless the
        // scope exists and is enabled.
        val toolbar = DeviceUtils.createHorizontalLayout(activity).apply {
            tag = "search:provider:toolbar:${section.name}"
            val scope = searchState.scope
            visibility = if (scope != null && scope.enabled) View.VISIBLE else View.GONE
        }
        // The provider chip always requests page 1, and like the page buttons it is registered so
        // bindState can enable or disable it.
        val provider = DeviceUtils.createDefaultChipFromResource(R.string.search_provider, activity) {
            requestPage(section, 1)
        }.apply { tag = "search:provider:${section.name}" }
        sectionButtons += section to provider
        toolbar.addView(provider, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        // Previous and next buttons exist only when the provider has a page state for this
        // section.
        val pageState = searchState.providerPages[section] as ProviderPageState?
        if (pageState != null) {
            // The page is fixed when the buttons are built: on page 3 with hasNext, previous
            // requests 2 and next requests 4; page 1 has no previous button.
            if (pageState.page > 1) {
                toolbar.addView(DeviceUtils.createSymbolButtonWithLabel(
                    activity,
                    IconSymbol.BACK,
                    activity.getString(R.string.search_previous_page),
                    {
                        requestPage(section, pageState.page - 1)
                    },
                ).apply { tag = "search:provider:previous:${section.name}" }.also { sectionButtons += section to it },
                    LinearLayout.LayoutParams(DeviceUtils.dpToPx(activity, 48), DeviceUtils.dpToPx(activity, 48)))
            }
            if (pageState.hasNext) {
                toolbar.addView(DeviceUtils.createSymbolButtonWithLabel(
                    activity,
                    IconSymbol.FORWARD,
                    activity.getString(R.string.search_next_page),
                    {
                        requestPage(section, pageState.page + 1)
                    },
                ).apply { tag = "search:provider:next:${section.name}" }.also { sectionButtons += section to it },
                    LinearLayout.LayoutParams(DeviceUtils.dpToPx(activity, 48), DeviceUtils.dpToPx(activity, 48)))
            }
        }
        results.addView(toolbar)
    }

    private fun addHeading(section: SearchSection, labelRes: Int) =
        results.addView(DeviceUtils.createTextViewDefaultSize(activity, activity.getString(labelRes), ViewHelper.currentUiLayout(activity).titleSize, 4).apply { tag = "search:heading:${section.name}"; setPadding(0, DeviceUtils.dpToPx(context, 16), 0, DeviceUtils.dpToPx(context, 8)) })

    private fun addEmptyMessage() =
        results.addView(DeviceUtils.createStyledTextView(activity, activity.getString(R.string.search_empty), ViewHelper.currentUiLayout(activity).textSize, ThemeDrawables.currentPalette.secondaryText), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 48)))

    private fun dismissKeyboard() {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides whatever soft keyboard is attached to the query field's window.
        manager.hideSoftInputFromWindow(query.windowToken, 0)
    }
}
