/*
 * Shows either one channel's programmes for a chosen day or a now/next list across the visible
 * channels, as a PlayerOverlay panel. setNavigationListener is the central binding: it stores the
 * guide state, picks the mode, rebuilds and marks the day chips, fills rows or nowNextRows, sets
 * the status and retry controls, notifies the row adapter and scrolls to the current programme.
 * setCallbacks restyles after a metrics change and then replays the stored state. Day chip taps
 * filter rows locally and set dayChanged, which holds off the auto-scroll until a binding brings
 * another date or channel.
 */
package app.core

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bg.orbit.tv.R
import java.time.LocalDate

class TimelineView(
    context: Context,
    @JvmField
    val callbacks: ChannelGuideView,
    var metrics: ScreenMetrics
) : LinearLayout(context), PlayerOverlay {

    /**
     * Last state passed to setNavigationListener; refresh and setCallbacks replay it, and
     * getPlayer reads the channel count and focused row from it.
     */
    var currentState: GuideState? = null
    /**
     * Programmes of the shown day in schedule mode, empty in now/next mode; replaced on each
     * binding and on each day tap.
     */
    @JvmField
    var rows: List<ProgrammeItem> = emptyList()
    /**
     * One row per visible channel in now/next mode, empty in schedule mode.
     */
    var nowNextRows: List<NowNextRow> = emptyList()
    /**
     * Set by a day tap; while set, binding skips the scroll to the current programme. It is
     * cleared when a schedule binding brings a date or channel other than the ones recorded below.
     */
    var dayChanged = false
    /**
     * Date and channel of the last schedule binding or tap, used only for the dayChanged
     * comparison; left untouched in now/next mode.
     */
    private var selectedDate: LocalDate? = null
    private var selectedChannelKey: SourceChannelKey? = null
    /**
     * True when the state's layout is NOW_NEXT; it chooses which list is shown and which mode chip
     * is marked.
     */
    var nowNext = false

    val timing = MultiTask(context)
    private val channelTitle = createTappableChip(
        context,
        R.string.programme_choose_channel,
        0,
        GuideRefreshTask(this, 0)
    ).apply {
        tag = "timeline:channel"
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * The mode chips are assigned in init, after the header row has been added.
     */
    private val scheduleButton: ActionButton
    private val nowNextButton: ActionButton
    /**
     * Holds one chip per day, tagged "timeline:day:<date>"; binding uses these tags to detect a
     * changed day range and to find the selected chip.
     */
    private val dayContainer = HorizontalLayout(context)
    private val dayScroller = HorizontalScrollView(context).apply {
        tag = "timeline:days"
        isHorizontalScrollBarEnabled = false
        addView(dayContainer)
    }
    private val statusText = createStyledTextView(context, "", metrics.smallTextSize, ThemeDrawables.currentPalette.mutedText).apply {
        tag = "timeline:status"
    }
    /**
     * Shown only by binding in schedule mode for the ERROR or LOCKED phases; its label switches to
     * unlock for LOCKED.
     */
    private val retryButton = createDefaultChipFromResource(R.string.programme_retry, context, GuideRefreshTask(this, 3)).apply {
        tag = "timeline:retry"
        visibility = View.GONE
    }
    /**
     * Kept as a field so scrollTo, getHeader, getControls and binding can position and query the
     * list.
     */
    private val rowLayoutManager = LinearLayoutManager(context)
    private val rowList = RecyclerView(context).apply {
        tag = "timeline:rows"
        layoutManager = rowLayoutManager
        adapter = ContentAdapter(1, this@TimelineView)
        // With no item animator, notifyDataSetChanged swaps rows without animating them.
        itemAnimator = null
        isVerticalScrollBarEnabled = false
        addOnScrollListener(ScrollAction(6, this@TimelineView))
    }
    private val scrollContainer = PullToRefreshLayout(context, GuideRefreshTask(this, 4))
    private val fastScrollBar = FastScrollBar(context, rowList).apply { tag = "timeline:fastScroll" }

    override fun getView(): View = this

    /**
     * Members from here to isLocked that have empty bodies or constant results leave this view's
     * state unchanged.
     */
    override fun isActive(): Boolean = false

    override fun getController(): Boolean = false

    override fun getFocus(): FocusPlace? = null

    override fun setGroupsOpen(open: Boolean) {}

    override fun setActive(active: Boolean) {}

    override fun moveFocus(focus: FocusPlace, toEdge: Boolean) {}

    override fun close() {}

    override fun setStatus(text: String) {}

    /**
     * Forwards to the guide; nothing local is reset.
     */
    override fun clearState() {
        callbacks.clearSelection()
    }

    override fun showError(message: String) {}

    override fun setShown(shown: Boolean) {
        visibility = if (shown) View.VISIBLE else View.GONE
    }

    /**
     * Re-binds the last state, and does nothing before the first binding.
     */
    override fun refresh() {
        currentState?.let { setNavigationListener(it) }
    }

    override fun setEpgStatus(text: String) {}

    override fun toggleVisibility() {}

    override fun setPosition(index: Int) {}

    /**
     * Applies the argument as the top margin, and only under FrameLayout params. An unchanged
     * value skips setLayoutParams, so repeated calls with the same margin request no layout.
     */
    override fun setIndex(topMargin: Int) {
        val layoutParams = layoutParams as? FrameLayout.LayoutParams ?: return
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin
            setLayoutParams(layoutParams)
        }
    }

    override fun reset() {}

    override fun dismiss() {}

    override fun scrollTo(position: Int, offset: Int) {
        rowLayoutManager.scrollToPositionWithOffset(position, offset)
    }

    override fun pause() {}

    override fun getAdapter(): OverlayKind = OverlayKind(2)

    /**
     * Only two fields carry data: the number of visible channels and the focused row, both 0
     * before any state arrives.
     */
    override fun getPlayer(): BrowserShape
        = BrowserShape(
            0,
            0,
            false,
            0,
            0,
            currentState?.visible?.size ?: 0,
            currentState?.focusedRow ?: 0,
            0
        )

    override fun getBounds(): Rect? = null

    override fun isAnimating(): Boolean = false

    override fun showInfo(title: String, duration: String, status: String, keepVisible: Boolean) {}

    /**
     * Returns the first visible position and the top of the first laid-out child. The top is
     * negative when that row is partly scrolled off; for example, row 3 scrolled up by 40 px gives
     * (3, -40). An empty list gives (0, 0) because -1 is raised to 0.
     */
    override fun getHeader(): Pair<Int, Int>
        {
            val position = rowLayoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
            val offset = rowList.getChildAt(0)?.top ?: 0
            return Pair(position, offset)
        }

    /**
     * Returns the visible range only in now/next mode while shown, capped at 20 positions. For
     * example, first 5 and last 30 give 5..24. With nothing laid out, both ends are raised from
     * -1, giving 0..0.
     */
    override fun getControls(): IntRange?
        {
            if (!nowNext || visibility != View.VISIBLE) {
                return null
            }
            val first = rowLayoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
            val last = rowLayoutManager.findLastVisibleItemPosition().coerceAtLeast(first)
            return first..last.coerceAtMost(first + 19)
        }

    override fun isGroupSelected(index: Int): Boolean = false

    override fun isLocked(): Boolean = false

    /**
     * Stacks the header, mode chips, day strip, status row and list from top to bottom; only the
     * list is weighted, so it takes the leftover height.
     */
    init {
        orientation = VERTICAL
        tag = "timeline:container"
        setBackgroundColor(ThemeDrawables.currentPalette.background)

        addView(HorizontalLayout(context).apply {
            val iconSize = context.dpToPx(metrics.horizontalPadding)
            setPadding(iconSize, 0, context.dpToPx(4), 0)

            // mutate keeps the tint off other users of the same drawable. Explicit bounds are
            // needed because setCompoundDrawables draws with the bounds as given.
            val drawable = context.getDrawable(R.drawable.ic_chevron)?.mutate()?.apply {
                setTint(ThemeDrawables.currentPalette.mutedText)
                setBounds(0, 0, context.dpToPx(20), context.dpToPx(20))
            }

            channelTitle.setCompoundDrawables(null, null, drawable, null)
            channelTitle.setCompoundDrawablePadding(context.dpToPx(6))
            addView(channelTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }, LayoutParams(LayoutParams.MATCH_PARENT, context.dpToPx(56)))

        scheduleButton = createDefaultChipFromResource(R.string.programme_schedule, context, GuideRefreshTask(this, 1))
            .apply { tag = "timeline:mode:schedule" }
        nowNextButton = createDefaultChipFromResource(R.string.programme_now_next, context, GuideRefreshTask(this, 2))
            .apply { tag = "timeline:mode:nowNext" }

        addView(HorizontalLayout(context).apply {
            tag = "timeline:modes"
            setPadding(context.dpToPx(metrics.horizontalPadding), 0, context.dpToPx(metrics.horizontalPadding), context.dpToPx(4))
            addView(scheduleButton, LayoutParams(LayoutParams.WRAP_CONTENT, context.dpToPx(36)).apply {
                marginEnd = context.dpToPx(8)
            })
            addView(nowNextButton, LayoutParams(LayoutParams.WRAP_CONTENT, context.dpToPx(36)))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // The start padding is 8 dp short because each day chip adds an 8 dp start margin, which
        // lines the first chip up with the rows above.
        dayContainer.setPadding(context.dpToPx(metrics.horizontalPadding) - context.dpToPx(8), 0, context.dpToPx(metrics.horizontalPadding), 0)
        addView(dayScroller, LayoutParams(LayoutParams.MATCH_PARENT, context.dpToPx(48)))
        addView(HorizontalLayout(context).apply {
            setPadding(context.dpToPx(metrics.horizontalPadding), 0, context.dpToPx(metrics.horizontalPadding), 0)
            addView(statusText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(retryButton, LayoutParams(LayoutParams.WRAP_CONTENT, context.dpToPx(metrics.buttonHeight)))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The fast scroll bar overlays the list as a 28 dp strip on the end edge.
        scrollContainer.setContent(FrameLayout(context).apply {
            addView(rowList, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
            addView(fastScrollBar, FrameLayout.LayoutParams(context.dpToPx(28), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END))
        })
        addView(scrollContainer, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // Applies text sizes and chip styles; currentState is still null here, so no binding runs.
        setCallbacks(metrics)
    }

    /**
     * metrics is stored first because styleButton reads it. The stored state is then replayed so
     * the day and mode chips pick up the new palette and sizes.
     */
    override fun setCallbacks(metrics: ScreenMetrics) {
        this.metrics = metrics
        setBackgroundColor(ThemeDrawables.currentPalette.background)
        channelTitle.textSize = metrics.textScale * 20f
        channelTitle.setTextColor(ThemeDrawables.toggleColors())
        statusText.textSize = metrics.smallTextSize
        statusText.setTextColor(ThemeDrawables.currentPalette.mutedText)
        styleButton(scheduleButton, !nowNext)
        styleButton(nowNextButton, nowNext)
        currentState?.let { setNavigationListener(it) }
        requestLayout()
    }

    /**
     * Runs in this order: mode, header, day chips, lists, status, adapter refresh, then scroll.
     * previousSize must be read before the lists are replaced.
     */
    override fun setNavigationListener(state: GuideState) {
        val channels = state.visible
        currentState = state
        nowNext = state.layout == GuideLayout.NOW_NEXT

        // A focused row outside the list gives a null channel, the placeholder heading, and no
        // matching day state.
        val channel = channels.getOrNull(state.focusedRow)
        channelTitle.text = if (channel != null) {
            context.getProgrammeChannelHeading(
                state.index.numberOf(channel.id),
                channel.name,
                state.sourceNames[channel.sourceId].orEmpty()
            )
        } else {
            context.getString(R.string.programme_choose_channel)
        }

        styleButton(scheduleButton, !nowNext)
        styleButton(nowNextButton, nowNext)
        dayScroller.visibility = if (nowNext) View.GONE else View.VISIBLE
        (channelTitle.parent as? View)?.visibility = if (nowNext) View.GONE else View.VISIBLE

        // A day state is used only if its query is for the focused channel; otherwise it is
        // dropped and the status falls to loading.
        val dayState = state.dayState?.takeIf { it.query.channel == channel?.let { ch -> SourceChannelKey(ch.sourceId, ch.id) } }
        // The day being shown is the query's date, or the device date when no day state matches.
        val today = dayState?.query?.date ?: LocalDate.now()
        if (!nowNext) {
            val now = LocalDate.now()
            // For example, programmePastDays 3 gives offsets -3..7, so 11 chips. A negative count
            // is clamped to 0, leaving today through a week ahead (8 chips).
            val dates = (-state.programmePastDays.coerceIn(0, 365)..7).map { now.plusDays(it.toLong()) }
            // Rebuild the day chips only when the range of days has changed
            if (dayContainer.childCount != dates.size || dayContainer.getChildAt(0)?.tag != "timeline:day:${dates.first()}") {
                dayContainer.removeAllViews()
                for (date in dates) {
                    // Each chip's handler captures its own date.
                    val chip = createTextChip(context, formatDayLabel(context, date), ThemeDrawables.currentPalette.chipBackground) {
                        onDayClick(date)
                    }
                    chip.tag = "timeline:day:$date"
                    chip.maxLines = 1
                    dayContainer.addView(chip, LayoutParams(LayoutParams.WRAP_CONTENT, context.dpToPx(36)).apply {
                        marginStart = context.dpToPx(8)
                    })
                }
            }
            var selectedChip: TextView? = null
            for (i in 0 until dayContainer.childCount) {
                val chip = dayContainer.getChildAt(i) as TextView
                // The mark follows the tag; if today falls outside the chip range, no chip is
                // marked and the strip is not scrolled.
                val selected = chip.tag == "timeline:day:$today"
                styleButton(chip, selected)
                if (selected) {
                    selectedChip = chip
                }
            }
            selectedChip?.let { chip ->
                dayScroller.post {
                    dayScroller.smoothScrollTo((chip.left + chip.width / 2 - dayScroller.width / 2).coerceAtLeast(0), 0)
                }
            }
        }

        // Size of the list for the new mode, taken before replacement; it detects the first fill
        // of the now/next list.
        val previousSize = (if (nowNext) nowNextRows else rows).size
        // Keeps only ProgrammeItem entries dated on the shown day; this is empty when no day state
        // matches.
        rows = if (nowNext) emptyList() else dayState?.window?.programmes?.filterIsInstance<ProgrammeItem>()?.filter { it.date == today }.orEmpty()
        nowNextRows = if (nowNext) {
            val currentTimeMillis = System.currentTimeMillis()
            channels.map { ch ->
                val progress = if (ch.id in state.lockedChannels) {
                    NowNextProgress.LOCKED
                } else {
                    // Programmes are looked up by the channel's epgId; a missing entry resolves
                    // from an empty list.
                    val short = NowNextResolver.resolve(
                        currentTimeMillis,
                        NowNextResolver.sorted(
                            state.programmes[ch.epgId] ?: emptyList()
                        )
                    )
                    // Progress and remaining minutes exist only when there is a current programme;
                    // otherwise both are 0.
                    val timing = short.now?.let {
                        Schedules.timing(it, currentTimeMillis)
                    }
                    NowNextProgress(
                        short,
                        timing?.progress ?: 0f,
                        timing?.remainingMinutes ?: 0
                    )
                }
                NowNextRow(ch, progress)
            }
        } else {
            emptyList()
        }

        val phase = dayState?.phase
        // In now/next mode, text appears only for an empty channel list. Otherwise it follows the
        // phase, and a null phase (no matching day state) or any unlisted phase shows loading.
        statusText.text = when {
            nowNext -> if (channels.isEmpty()) context.getString(R.string.guide_empty_group) else ""
            phase == BrowsePhase.READY -> ""
            phase == BrowsePhase.PARTIAL -> context.getString(R.string.programme_partial)
            phase == BrowsePhase.ERROR -> context.getString(R.string.programme_error)
            phase == BrowsePhase.EMPTY -> context.getString(R.string.programme_empty)
            phase == BrowsePhase.SOURCE_REMOVED -> context.getString(R.string.programme_removed)
            phase == BrowsePhase.LOCKED -> context.getString(R.string.programme_locked)
            else -> context.getString(R.string.programme_loading)
        }
        // Empty text hides the status so it takes no height.
        statusText.visibility = if (statusText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A null day state gives a null phase, which is in neither case, so retry stays hidden.
        val showRetry = !nowNext && dayState?.phase in listOf(BrowsePhase.ERROR, BrowsePhase.LOCKED)
        retryButton.visibility = if (showRetry) View.VISIBLE else View.GONE
        retryButton.setText(
            if (dayState?.phase == BrowsePhase.LOCKED) R.string.programme_unlock else R.string.programme_retry
        )
        rowList.adapter?.notifyDataSetChanged()
        fastScrollBar.visibility = if ((if (nowNext) nowNextRows else rows).isEmpty()) View.GONE else View.VISIBLE
        // Any pending post of the container's hide runnable is removed, then it runs at once, so
        // it runs exactly once here instead of later.
        scrollContainer.hideRunnable.let { scrollContainer.removeCallbacks(it) }
        scrollContainer.hideRunnable.run()

        // When the now/next list goes from empty to filled, a second refresh is posted to run
        // after this pass.
        if (nowNext && previousSize == 0 && nowNextRows.isNotEmpty()) {
            rowList.post { rowList.adapter?.notifyDataSetChanged() }
        }

        val newKey = channel?.let { SourceChannelKey(it.sourceId, it.id) }
        // A tap sets selectedDate before the guide answers, so the binding that delivers the
        // tapped date and channel keeps dayChanged set.
        if (!nowNext && (today != selectedDate || newKey != selectedChannelKey)) {
            dayChanged = false
        }
        // In now/next mode the previous selection is kept, so returning to schedule mode compares
        // against it.
        selectedDate = if (nowNext) selectedDate else today
        selectedChannelKey = if (nowNext) selectedChannelKey else newKey
        if (!nowNext && !dayChanged && rows.isNotEmpty()) {
            val now = System.currentTimeMillis()
            // First programme that has not ended yet, else the last one
            val idx = rows.indexOfFirst { now < it.programme.endTimeMillis() }.takeIf { it >= 0 } ?: rows.lastIndex.coerceAtLeast(0)
            rowLayoutManager.scrollToPositionWithOffset(idx, 0)
        }
    }

    /**
     * Filters the already-loaded window for the tapped date and asks the guide for that day, whose
     * binding lists it. dayChanged stays set only while later bindings report the same date and channel.
     */
    private fun onDayClick(date: LocalDate) {
        selectedDate = date
        dayChanged = true
        // A date outside the loaded window leaves the list empty until a later binding fills it.
        rows = currentState?.dayState?.window?.programmes?.filterIsInstance<ProgrammeItem>()?.filter { it.date == date }.orEmpty()
        rowList.adapter?.notifyDataSetChanged()
        callbacks.selectDate(date)
    }

    /**
     * Besides the selected look, this also resets the text size and padding from the current
     * metrics, which is why setCallbacks calls it again; textScale 1.5 gives 21 sp text.
     */
    private fun styleButton(button: TextView, selected: Boolean) {
        button.isSelected = selected
        button.background = ThemeDrawables.createStateDrawable(
            context,
            if (selected) ThemeDrawables.currentPalette.chipSelected else ThemeDrawables.currentPalette.chipBackground
        )
        button.setTextColor(ThemeDrawables.chipColors())
        button.textSize = metrics.textScale * 14f
        button.setPadding(context.dpToPx(14), 0, context.dpToPx(14), 0)
        button.minHeight = context.dpToPx(36)
    }
}
