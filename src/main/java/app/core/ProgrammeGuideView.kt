/*
 * Builds and drives the programme guide panel of the player overlay: a control bar, a status line,
 * a channel-load banner, an optional channel and group browser, a list of programme rows, a date
 * strip and a details column with a preview. render takes each GuideState, swaps in a locked
 * placeholder for locked channels, rebinds the channel panel, buttons and status line, submits the
 * row list to rowAdapter and fills the details from the selected programme. refreshLayout tears
 * down and rebuilds the view tree whenever the full-screen flag, the channel-list flag or the
 * layout mode changes. Focus and scroll restoration is deferred: captureSnapshot records a
 * ProgrammeChromeState, applySnapshot stores it, and posted runnables restore it once the
 * submitted list version has landed, while the counters snapshotId, generation and focusGeneration
 * make stale runnables exit. isGroupSelected routes D-pad, menu and info keys between rows,
 * channel panel, date strip and details column.
 */
package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bg.orbit.tv.R
import java.time.LocalDate
import java.util.Date

/**
 * Implements PlayerOverlay by rendering whatever state reaches render; user actions such as
 * search, retry, day choice, preview and the channel picker are passed straight to callbacks
 * rather than handled here.
 */
class ProgrammeGuideView(
    context: Context,
    val callbacks: ChannelGuideView,
    destinations: List<AppDestination>,
    private val metrics: ScreenMetrics
) : FrameLayout(context), PlayerOverlay {

    /**
     * Last state passed to render, with a locked channel's query already replaced; most helpers
     * read it and treat null as nothing to show or focus.
     */
    var guideState: GuideState? = null
    /**
     * True only when the state asks for full screen and input is D-pad; render calls refreshLayout
     * whenever it flips.
     */
    private var isFullScreen = false
    /**
     * Whether channelPanel is placed in contentRow; changed through setGroupsVisible and
     * applySnapshot, and it also shifts the weights of rows and details.
     */
    private var showFullChannelList = false
    /**
     * Preview bounds last reported through callbacks.updatePreviewBounds, so onLayout reports only
     * real changes.
     */
    private var lastBounds: Rect? = null
    /**
     * Set when the rows should take focus once the list is ready; key handling and opening the
     * channel list clear it, and render consults it after a channel change.
     */
    private var focusNeeded = false
    /**
     * Query key seen by the previous render; comparing it with the new key detects a change of
     * channel or day.
     */
    private var lastChannel: GuideQuery? = null
    var previousQuery: GuideQuery? = null
    /**
     * listVersion counts row lists submitted to rowAdapter, and loadedVersion takes that count in
     * the submit callback, so the two differ while a submitted list is still being applied.
     */
    private var listVersion = 0
    private var loadedVersion = 0
    /**
     * Focus part of a snapshot still to be restored; applySnapshot keeps it only in D-pad mode and
     * only when it names a focus target.
     */
    private var pendingSnapshot: ProgrammeChromeState? = null
    /**
     * Scroll anchor still to be restored; restoreScrollPosition clears it once it has scrolled or
     * found the list empty.
     */
    private var pendingFocus: ProgrammeAnchor? = null
    /**
     * Bumped when a snapshot is applied or cleared and on close; a posted restore exits unless the
     * id it captured still matches.
     */
    private var snapshotId = 0
    /**
     * focusRowFor scrolls toward the wanted row only while this is zero; applySnapshot and
     * clearSnapshot reset it.
     */
    private var scrollAttempts = 0
    /**
     * Keeps scheduleSnapshot to one posted restore at a time; the runnable clears it when it runs.
     */
    private var loadScheduled = false
    /**
     * True while applySnapshot's focus snapshot waits; clearSnapshot and close reset it, and the
     * key handler uses it to decide whether to clear.
     */
    private var hasSnapshot = false
    /**
     * When true, scheduleScrollCheck posts a scrolled row focus once the list has loaded;
     * applySnapshot, key handling and close set it false.
     */
    private var scrollPending = false
    /**
     * Keeps scheduleScrollCheck to one posted check at a time.
     */
    private var focusCheckPending = false
    /**
     * Bumped by applySnapshot, every handled key and close; posted scroll and focus runnables exit
     * if it changed since they were posted.
     */
    private var generation = 0
    /**
     * Id of the latest row-focus request; indexOfSelected rejects any older id, and a channel
     * change, a key press or close bumps it.
     */
    private var focusGeneration = 0
    /**
     * Navigation rail, created only in D-pad mode and hidden in full screen.
     */
    private var menuRail: NavigationRail? = null

    /**
     * Supplies the date format and the time and detail labels that bindRow and render use.
     */
    private val timeFormatter = MultiTask(context)
    /**
     * Background of this view in windowed layouts; onLayout keeps its excludeRect equal to the
     * preview bounds, or empty when no preview is placed.
     */
    private val highlightDrawable = ExcludeRectColorDrawable(ThemeDrawables.currentPalette.background)
    /**
     * Main column holding controls, status, load banner and contentRow; refreshLayout empties and
     * refills it.
     */
    private val leftPanel: LinearLayout = Ui.vertical(context)
    /**
     * Weighted spacer that stays GONE in every layout refreshLayout builds.
     */
    private val spacer = View(context)
    /**
     * Row holding, left to right, the channel panel, the rows (or stackedColumn), the date strip
     * and the details column, each added only when the layout calls for it.
     */
    private val contentRow: LinearLayout = Ui.horizontal(context).apply { isBaselineAligned = false }
    /**
     * Used only in full screen, where it stacks controlRow, statusText and rowsView into one
     * column.
     */
    private val stackedColumn: LinearLayout = Ui.vertical(context)
    /**
     * In D-pad mode controlRow also carries now, search and retry; outside it, day, now and retry
     * sit in secondaryControlRow.
     */
    private val controlRow: LinearLayout = Ui.horizontal(context)
    private val secondaryControlRow: LinearLayout = Ui.horizontal(context)
    /**
     * Fixed at construction; it selects the row label format, where buttons are placed, whether
     * full screen is possible and how snapshots and key focus behave.
     */
    private val dpadMode = metrics.inputMode == InputMode.DPAD
    private val channelPanel = ProgrammeBrowseView(context, callbacks, metrics)
    /**
     * Opens the channel list in D-pad mode or the external picker otherwise; its selected state
     * follows focus, so the marquee text scrolls only while it is focused.
     */
    private val channelButton: ActionButton = Ui.button(2131756229, context) { setGroupsVisible(true) }.apply {
        tag = "programme:channel"
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A limit of -1 repeats the marquee without end.
        marqueeRepeatLimit = -1
        setOnFocusChangeListener { _, focused ->
            if (focused) {
                isSelected = true
            } else {
                isSelected = false
            }
        }
    }
    /**
     * Toggles the guide view through callbacks; it is also where the menu key and moveFocus put
     * focus when rows are not wanted.
     */
    private val gridButton: ActionButton = Ui.button(2131756243, context) { callbacks.toggleGuideView() }.apply {
        tag = "programme:grid"
        maxLines = 1
        textSize = 12f
    }
    /**
     * Added to the controls only in D-pad mode.
     */
    private val searchBox: LinearLayout =
        Ui.iconButton(context, IconSymbol.SEARCH, context.getString(2131756532)) { callbacks.openSearch() }.apply {
            tag = "programme:search"
        }
    /**
     * Placed in controlRow in D-pad mode and in secondaryControlRow otherwise; hidden in full
     * screen.
     */
    private val nowButton: ActionButton = Ui.button(2131756241, context) { callbacks.jumpToNow() }.apply {
        tag = "programme:now"
    }
    /**
     * Hidden when layoutMode is 3, where the date strip is shown instead.
     */
    private val dayButton: ActionButton = Ui.button(2131756230, context) { callbacks.chooseDay() }.apply {
        tag = "programme:chooseDay"
        maxLines = 1
    }
    private val statusText: TextView =
        Ui.label(context, "", metrics.smallTextSize, ThemeDrawables.currentPalette.muted).apply {
            tag = "programme:status"
        }
    /**
     * Phase message built by the last render; shown whenever no timed statusMessage is active.
     */
    private var dayLine = ""
    /**
     * Timed message set by setStatus; its expiry decides when dayLine returns.
     */
    private var statusMessage = ProgrammeStatus()
    /**
     * Reruns refreshStatus when the timed message expires, so the text falls back to dayLine.
     */
    private val dayRefresher = Runnable { refreshStatus() }
    private val retryButton: ActionButton = Ui.button(2131756248, context) { callbacks.retryProgrammes() }.apply {
        tag = "programme:retry"
    }
    /**
     * Banner for the channel-load state; render binds it to GuideState.channelLoad.
     */
    private val channelLoadView = ChannelLoadView(context, callbacks::onRetryChannels, false).apply {
        applyMetrics(metrics)
    }
    val rowLayoutManager = LinearLayoutManager(context)
    private val rowsView = RecyclerView(context)
    /**
     * In D-pad mode the strip gets a callback that moves focus back to rowsView.
     */
    private val dateStrip = ProgrammeDaysView(
        context,
        DateSelectHandler(this, 0),
        metrics,
        if (dpadMode) { { rowsView.requestFocus() } } else null
    )
    private val detailsColumn: LinearLayout = Ui.vertical(context)
    /**
     * System font scale relative to DisplayDefaults.fontScale, never below 1; rowHeight multiplies
     * by it.
     */
    private val fontScale: Float
    /**
     * Assigned in the init block below because its text size depends on the base font scale.
     */
    private val detailsTitle: TextView

    init {
        // A missing or invalid default font scale counts as 1
        val baseScale = DisplayDefaults.fontScale.takeIf { it.isFinite() && it > 0f } ?: 1f
        val currentScale = resources.configuration.fontScale / baseScale
        // Example: a system scale of 1.3 over a base of 1.0 gives 1.3; 0.85 over 1.0 gives 0.85,
        // which is raised to 1.
        fontScale = if (currentScale < 1f) 1f else currentScale
        // In D-pad mode the title size is 18 times metrics.scale divided by the base scale, so a
        // base of 1.2 yields 15 times metrics.scale.
        detailsTitle = Ui.title(
            context,
            "",
            if (dpadMode) metrics.scale * 18f / baseScale else metrics.titleTextSize,
            4
        )
    }

    private val detailsTime: TextView = Ui.label(context, "", metrics.smallTextSize, ThemeDrawables.currentPalette.accent)
    /**
     * A max of 1000 lets render map a 0 to 1 fraction at per-mille steps; not focusable, so D-pad
     * moves pass over it.
     */
    private val detailsProgress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        tag = "programme:progress"
        max = 1000
        progressTintList = ColorStateList.valueOf(ThemeDrawables.currentPalette.accent)
        isFocusable = false
    }
    private val detailsDescription: TextView = Ui.label(context, "", metrics.bodyTextSize, ThemeDrawables.currentPalette.muted)
    private val playingChannel: TextView = Ui.label(context, "", metrics.smallTextSize, ThemeDrawables.currentPalette.muted)
    /**
     * Opens the preview; render shows it only while a channel is playing, and its bounds drive
     * both the excluded background rect and updatePreviewBounds.
     */
    private val previewView: ActionButton = Ui.flatButton(context, "") { callbacks.openPreview() }.apply {
        tag = "programme:preview"
        background = null
        contentDescription = context.getString(2131755452)
    }
    /**
     * Does nothing when no programme matches the current selection; refreshLayout adds it only
     * outside D-pad mode, where the info key does the same.
     */
    private val detailsAction: ActionButton = Ui.button(2131756232, context) {
        currentProgramme()?.let { callbacks.showProgrammeDetails(it) }
    }.apply {
        tag = "programme:details"
    }
    /**
     * Chosen from input mode, screen size in dp and scale, and recomputed in onSizeChanged from
     * the view's own size; 1 puts the preview above the rows, 2 and above add the details column,
     * and 3 also adds the date strip and hides dayButton.
     */
    private var layoutMode = RevealLibrary.layoutMode(
        metrics.inputMode,
        resources.configuration.screenWidthDp,
        resources.configuration.screenHeightDp,
        metrics.scale
    )
    /**
     * Row list last submitted; comparing it with the adapter's list tells whether that submit has
     * been applied.
     */
    private var lastRows: List<Tag> = emptyList()
    val rowAdapter = ProgrammeWindowAdapter(context, this, ProgrammeRowDiff(0))

    /**
     * Builds the initial tree before refreshLayout clears and rebuilds most of it; leftPanel must
     * already sit in content because refreshLayout casts its layoutParams to
     * LinearLayout.LayoutParams.
     */
    init {
        val content = Ui.horizontal(context).apply { isBaselineAligned = false }
        background = highlightDrawable
        tag = "programme:container"
        addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // The rail is added before leftPanel, so it sits at the start edge at a fixed 52dp width.
        if (metrics.inputMode == InputMode.DPAD) {
            val rail = NavigationRail(context, destinations, metrics, false)
            menuRail = rail
            content.addView(rail, LinearLayout.LayoutParams(Ui.dp(context, 52), ViewGroup.LayoutParams.MATCH_PARENT))
            content.clipChildren = false
        }

        content.addView(leftPanel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        content.addView(spacer, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.34f))
        spacer.visibility = View.GONE

        leftPanel.setPadding(Ui.dp(context, 8), Ui.dp(context, 8), Ui.dp(context, 8), Ui.dp(context, 8))
        channelButton.setPadding(Ui.dp(context, 8), 0, Ui.dp(context, 8), 0)
        channelButton.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        channelButton.background = ThemeDrawables.createStateDrawable(context, ThemeDrawables.currentPalette.background)
        controlRow.addView(channelButton, LinearLayout.LayoutParams(0, Ui.dp(context, 48), 1f))
        if (dpadMode) {
            controlRow.addView(nowButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Ui.dp(context, 48)))
        }
        if (dpadMode) {
            controlRow.addView(
                searchBox,
                LinearLayout.LayoutParams(Ui.dp(context, metrics.searchWidth), Ui.dp(context, 48))
            )
        }
        controlRow.addView(gridButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Ui.dp(context, 48)))
        leftPanel.addView(controlRow)
        secondaryControlRow.addView(dayButton, LinearLayout.LayoutParams(0, Ui.dp(context, 48), 1f))
        if (!dpadMode) {
            secondaryControlRow.addView(nowButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Ui.dp(context, 48)))
        }
        // Retry joins the top row in D-pad mode and the second row otherwise; refreshLayout
        // re-adds both rows as they are.
        if (dpadMode) {
            controlRow.addView(retryButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Ui.dp(context, 48)))
        } else {
            secondaryControlRow.addView(retryButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Ui.dp(context, 48)))
        }
        leftPanel.addView(secondaryControlRow)
        leftPanel.addView(statusText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ui.dp(context, 32)))
        leftPanel.addView(channelLoadView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        leftPanel.addView(contentRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        rowsView.layoutManager = rowLayoutManager
        rowsView.adapter = rowAdapter
        rowsView.itemAnimator = null
        // Adds RowScrollListener to rowsView.
        rowsView.addOnScrollListener(RowScrollListener(1, this))
        rowsView.tag = "programme:rows"
        // rowsView itself can take focus, which requestRowFocus falls back to while no row exists.
        rowsView.isFocusable = true

        detailsTitle.maxLines = 3
        // The description is focusable only in D-pad mode, so the remote can reach it and scroll
        // its ScrollView.
        detailsDescription.isFocusable = dpadMode
        detailsDescription.tag = "programme:description"
        if (dpadMode) {
            detailsDescription.background = ThemeDrawables.createStateDrawable(context, 0)
            detailsDescription.setPadding(
                Ui.dp(context, 8),
                Ui.dp(context, 6),
                Ui.dp(context, 8),
                Ui.dp(context, 6)
            )
        }
        playingChannel.maxLines = 1
        playingChannel.ellipsize = TextUtils.TruncateAt.END
        // Any layout change of the preview requests a layout of this view, so onLayout recomputes
        // the preview bounds.
        previewView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> requestLayout() }
        detailsDescription.setLineSpacing(Ui.dp(context, 3).toFloat(), 1f)
        refreshLayout()
    }

    /**
     * Returns the adapter index of the selected programme only if requestId is still the latest
     * focus request and the query still has the same key and selection; otherwise null. Example: a
     * render that changes channel bumps focusGeneration, so a runnable holding the old id gets
     * null and does nothing.
     */
    private fun indexOfSelected(requestId: Int, key: GuideQuery, selectedId: ProgrammeKey): Int? {
        val query = guideState?.programmeView ?: return null
        if (requestId != focusGeneration || query.key != key || query.selectedId != selectedId) {
            return null
        }
        val index = rowAdapter.currentList.indexOfFirst { it is ProgrammeItem && it.id == selectedId }
        return index.takeIf { it >= 0 }
    }

    /**
     * Puts focus back on the snapshot's saved target. A saved row, or a control that cannot take
     * focus now, goes through focusRowFor.
     */
    private fun focusSnapshot(snapshot: ProgrammeChromeState): Boolean {
        // Group, channel and day targets are handed to their own views and count as restored at
        // once; header and detail targets map to one of this view's controls.
        val view: View? = when (val focus = snapshot.focus) {
            FocusTarget.Playlists -> channelPanel.playlistsButton
            is TagGroup -> {
                channelPanel.scrollToGroup(focus.tag)
                return true
            }
            is ChannelId -> {
                channelPanel.selectedChannelId = focus.id
                channelPanel.focusChannels()
                return true
            }
            is TargetHeader -> when (focus.target) {
                FocusZone.CHANNEL -> channelButton
                FocusZone.NOW -> nowButton
                FocusZone.VIEW -> gridButton
                FocusZone.SEARCH -> searchBox
                FocusZone.RETRY -> retryButton
                FocusZone.DAY -> dayButton
            }
            is TargetDetail -> when (focus.target) {
                DetailLevel.PREVIEW -> previewView
                DetailLevel.DESCRIPTION -> detailsDescription
                DetailLevel.DETAILS -> detailsAction
            }
            is DayTarget -> {
                dateStrip.focusSelectedDay = true
                dateStrip.focusSelected()
                return true
            }
            else -> null
        }
        // If that control refuses focus, or the target is a row or None, focusRowFor tries the
        // saved row id, or else the current selection.
        return view?.requestFocus() == true ||
            focusRowFor(snapshot, (snapshot.focus as? RowTarget)?.row ?: guideState?.programmeView?.selectedId)
    }

    /**
     * Rebuilds the tree from isFullScreen, showFullChannelList and layoutMode, and must run after
     * any of them changes. Each view is first detached from its current parent, because addView
     * throws for a child that already has one.
     */
    private fun refreshLayout() {
        background = if (isFullScreen) null else highlightDrawable
        leftPanel.background = if (isFullScreen) ColorDrawable(ThemeDrawables.currentPalette.surface) else null
        menuRail?.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        val pad = Ui.dp(context, if (isFullScreen) 0 else 8)
        leftPanel.setPadding(pad, pad, pad, pad)
        (leftPanel.layoutParams as LinearLayout.LayoutParams).weight = 1f

        spacer.visibility = View.GONE

        listOf<View>(
            channelPanel, rowsView, dateStrip, detailsColumn, previewView, playingChannel,
            detailsTitle, detailsTime, detailsProgress, detailsDescription, detailsAction
        ).forEach {
            (it.parent as? ViewGroup)?.removeView(it)
        }

        // Emptying every container drops controlRow, secondaryControlRow, statusText,
        // channelLoadView and contentRow too, so each is re-added below.
        leftPanel.removeAllViews()
        contentRow.removeAllViews()
        stackedColumn.removeAllViews()
        detailsColumn.removeAllViews()

        contentRow.gravity = if (isFullScreen) Gravity.TOP else Gravity.CENTER_VERTICAL
        nowButton.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        gridButton.visibility = View.VISIBLE
        // Full screen stacks the channel and grid buttons vertically, each at full width;
        // channelButton may then wrap to two lines.
        controlRow.orientation = if (isFullScreen) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        channelButton.layoutParams = if (isFullScreen) {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ui.dp(context, 56))
        } else {
            LinearLayout.LayoutParams(0, Ui.dp(context, 48), 1f)
        }
        gridButton.layoutParams = LinearLayout.LayoutParams(if (isFullScreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT, Ui.dp(context, 48))
        channelButton.setSingleLine(!isFullScreen)
        channelButton.maxLines = if (isFullScreen) 2 else 1
        channelPanel.setOverlaySurface(isFullScreen)
        // In mode 3 the date strip replaces the day button.
        dayButton.visibility = if (layoutMode == 3) View.GONE else View.VISIBLE

        // Channel panel width in dp: 300 in full screen; windowed, 410 capped at 45% of screen
        // width with groups, or 280 capped at 30% without. Example: a 960dp screen with groups
        // gives a share of 432, so 410; an 800dp screen gives 360.
        if (showFullChannelList) {
            val cw = if (isFullScreen) 300 else {
                val screenW = resources.configuration.screenWidthDp
                val groups = channelPanel.groupsEnabled
                val fraction = if (groups) 0.45f else 0.3f
                var targetW = if (groups) 410 else 280
                val share = (screenW * fraction).toInt()
                if (targetW > share) {
                    targetW = share
                }
                if (targetW <= screenW) targetW else screenW
            }
            contentRow.addView(channelPanel, LinearLayout.LayoutParams(Ui.dp(context, cw), ViewGroup.LayoutParams.MATCH_PARENT))
        }

        // Full screen moves controls and status into stackedColumn above the rows instead of
        // leftPanel.
        if (isFullScreen) {
            stackedColumn.addView(controlRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            stackedColumn.addView(statusText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ui.dp(context, 32)))
            stackedColumn.addView(rowsView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }

        // Rows take weight 1 in full screen, 0.4 beside the channel list, and otherwise 0.5 in
        // mode 3, 0.6 in mode 2 and 1 in mode 1.
        val rowsWeight = if (isFullScreen) 1f else if (showFullChannelList) 0.4f else when (layoutMode) {
            3 -> 0.5f
            2 -> 0.6f
            else -> 1f
        }
        contentRow.addView(
            if (isFullScreen) stackedColumn else rowsView,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, rowsWeight)
        )

        // The date strip appears only in mode 3 with the channel list closed: a fixed 76dp wide in
        // full screen, weight 0.12 otherwise.
        if (layoutMode == 3 && !showFullChannelList) {
            val dateParams = if (isFullScreen) {
                LinearLayout.LayoutParams(Ui.dp(context, 76), ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.12f)
            }
            dateParams.marginStart = Ui.dp(context, 8)
            contentRow.addView(dateStrip, dateParams)
        }

        // Windowed layouts keep controls and status at the top of leftPanel.
        if (!isFullScreen) {
            leftPanel.addView(controlRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            leftPanel.addView(secondaryControlRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            leftPanel.addView(statusText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ui.dp(context, 32)))
        }

        leftPanel.addView(channelLoadView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        leftPanel.addView(contentRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        // Narrow windowed layout shows the preview above the rows
        if (!isFullScreen && layoutMode == 1 && !metrics.previewDisabled()) {
            // Index 1 puts the preview directly after controlRow, ahead of secondaryControlRow.
            leftPanel.addView(previewView, 1, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ui.dp(context, 96)))
        }

        // Modes 2 and 3 add the details column: weight 0.32 beside the channel list, 0.38 in mode
        // 3, 0.4 in mode 2.
        if (layoutMode >= 2) {
            val detailsWeight = when {
                showFullChannelList -> 0.32f
                layoutMode == 3 -> 0.38f
                else -> 0.4f
            }
            // Full screen turns the details into a fixed 360dp rounded card with margins, sized to
            // its content.
            val detailsParams = if (isFullScreen) {
                LinearLayout.LayoutParams(Ui.dp(context, 360), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    marginStart = Ui.dp(context, 24)
                    topMargin = Ui.dp(context, 16)
                }
            } else {
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, detailsWeight)
            }
            contentRow.addView(detailsColumn, detailsParams)

            detailsColumn.background = if (isFullScreen) {
                ThemeDrawables.roundedBackground(context, ThemeDrawables.currentPalette.surface, 12)
            } else {
                null
            }
            detailsColumn.setPadding(
                Ui.dp(context, if (isFullScreen) 16 else 12),
                Ui.dp(context, if (isFullScreen) 12 else 0),
                Ui.dp(context, if (isFullScreen) 16 else 0),
                Ui.dp(context, if (isFullScreen) 12 else 0)
            )

            // Windowed modes 2 and 3 show a 140dp preview at the top of the details column; mode 1
            // places it above the rows instead.
            if (!isFullScreen && !metrics.previewDisabled()) {
                detailsColumn.addView(previewView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ui.dp(context, 140)))
            }

            // In full screen the playing-channel line is hidden and given zero height.
            playingChannel.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            detailsColumn.addView(
                playingChannel,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ui.dp(context, if (isFullScreen) 0 else 32))
            )
            detailsColumn.addView(detailsTitle)
            detailsColumn.addView(detailsTime, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            detailsColumn.addView(detailsProgress, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ui.dp(context, 4)))

            // The description gets a fixed 48dp in full screen and fills the remaining height
            // otherwise.
            val descParams = if (isFullScreen) {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ui.dp(context, 48))
            } else {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            }
            // The description's previous ScrollView was detached above, so each rebuild wraps it
            // in a fresh one.
            val descScroll = ScrollView(context).apply {
                addView(detailsDescription)
            }
            detailsColumn.addView(descScroll, descParams)

            if (!dpadMode) {
                detailsColumn.addView(detailsAction, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ui.dp(context, 48)))
            }
        }
        requestLayout()
    }

    /**
     * Status is live while start <= now < end; otherwise archive when
     * ProgrammeStatus.isProgrammeAiring accepts the selected browse channel, with the source kind
     * defaulting to M3U; otherwise empty. Example: start 10:00 and end 11:00 are live at 10:59:59
     * but not at 11:00.
     */
    private fun bindRow(
        row: ProgrammeRowView,
        programme: Programme
    ) {
        val formatterForRow = timeFormatter.dateFormat()
        val state = guideState
        // The archive check uses the selected browse channel and does not look up the programme's
        // own channel.
        val channel = state?.browseChannels?.getOrNull(state.selectedIndex)
        val start = programme.startMillis
        val end = programme.endMillis
        val now = System.currentTimeMillis()
        val status = when {
            start <= now && now < end -> context.getString(R.string.programme_live)
            channel != null -> {
                val kind = guideState?.sourceKinds?.get(channel.sourceId) ?: ServerType.M3U
                if (ProgrammeStatus.isProgrammeAiring(channel, programme, kind, now)) {
                    context.getString(R.string.programme_archive)
                } else {
                    ""
                }
            }
            else -> ""
        }
        val timeLabel = timeFormatter.timeLabel(programme)
        row.setOverlaySurface(isFullScreen)
        // D-pad rows show the start formatted with the date format, touch rows the time label; the
        // start millis are also passed as text.
        row.bind(
            programme.title,
            if (dpadMode) formatterForRow.format(Date(programme.startMillis)) else timeLabel,
            programme.startMillis.toString(),
            status
        )
        // Tags the row by start millis, so two programmes with the same start share a tag.
        row.tag = "programme:row:${programme.startMillis}"
    }

    /**
     * Drops every pending restore: bumping snapshotId makes a posted restore exit, and
     * channelPanel, hidden while a snapshot waits, is shown again.
     */
    private fun clearSnapshot() {
        snapshotId++
        pendingSnapshot = null
        pendingFocus = null
        loadScheduled = false
        scrollAttempts = 0
        hasSnapshot = false
        channelPanel.hidden = false
    }

    /**
     * While a restore is still pending, returns that pending state with any unapplied scroll
     * anchor instead of reading views that may not reflect it yet.
     */
    fun captureSnapshot(): ProgrammeChromeState {
        val pending = pendingSnapshot
        if (pending != null) {
            return ProgrammeChromeState(
                fullChannelList = pending.fullChannelList,
                groupsOpen = pending.groupsOpen,
                focus = pending.focus,
                detail = pendingFocus ?: pending.detail,
                channelId = pending.channelId
            )
        }

        // Otherwise records the first visible row's position, its top offset (0 if not laid out)
        // and its programme id, if it is a programme.
        val firstVisible = rowLayoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
        val detail = firstVisible?.let { pos ->
            val rowId = (rowAdapter.currentList.getOrNull(pos) as? ProgrammeItem)?.id
            val rowOffset = rowLayoutManager.findViewByPosition(pos)?.top ?: 0
            ProgrammeAnchor(pos, rowOffset, rowId)
        }

        val focused = findFocus()
        var f: FocusTarget = FocusTarget.None
        // In the channel panel a focused group wins over a focused channel; the channel id is read
        // from channelPanel.state at the focused adapter position, and no match leaves the focus
        // as None.
        if (channelPanel.hasFocus()) {
            val rail = channelPanel.channelsList
            val list = channelPanel.groupsList
            val target: FocusTarget? = when {
                !channelPanel.hasFocus() -> null
                channelPanel.playlistsButton.hasFocus() -> FocusTarget.Playlists
                else -> {
                    val groupPosition = list.findFocus()
                        ?.let { list.findContainingItemView(it) }
                        ?.let { list.getChildViewHolder(it) }
                        ?.absoluteAdapterPosition
                        ?.takeIf { it >= 0 }
                    val group = groupPosition?.let { channelPanel.groupAdapter.groups.getOrNull(it) }
                    if (group != null) {
                        FocusTarget.Group(group)
                    } else {
                        val channelPosition = rail.findFocus()
                            ?.let { rail.findContainingItemView(it) }
                            ?.let { rail.getChildViewHolder(it) }
                            ?.absoluteAdapterPosition
                            ?.takeIf { it >= 0 }
                        val channelId = channelPosition?.let { item ->
                            channelPanel.state?.browseChannels?.getOrNull(item)?.id
                        }
                        channelId?.let { FocusTarget.Channel(it) }
                    }
                }
            }
            if (target != null) {
                f = target
            }
        } else if (focused === channelButton) {
            f = FocusTarget.Control(FocusZone.CHANNEL)
        } else if (focused === nowButton) {
            f = FocusTarget.Control(FocusZone.NOW)
        } else if (focused === gridButton) {
            f = FocusTarget.Control(FocusZone.VIEW)
        } else if (searchBox.hasFocus()) {
            f = FocusTarget.Control(FocusZone.SEARCH)
        } else if (focused === retryButton) {
            f = FocusTarget.Control(FocusZone.RETRY)
        } else if (focused === dayButton) {
            f = FocusTarget.Control(FocusZone.DAY)
        } else if (previewView.hasFocus()) {
            f = FocusTarget.Detail(DetailLevel.PREVIEW)
        } else if (detailsDescription.hasFocus()) {
            f = FocusTarget.Detail(DetailLevel.DESCRIPTION)
        } else if (detailsAction.hasFocus()) {
            f = FocusTarget.Detail(DetailLevel.DETAILS)
        } else if (dateStrip.hasFocus()) {
            // A focused date strip is saved as the day of the current query, not as the focused
            // day cell.
            val day = guideState?.programmeView?.key?.date
            if (day != null) {
                f = FocusTarget.Day(day)
            }
        } else if (rowsView.hasFocus()) {
            // A focused row is saved by programme id, falling back to the selected id when the
            // focused item is not a programme.
            val position = rowsView.findFocus()
                ?.let { rowsView.findContainingItemView(it) }
                ?.let { rowsView.getChildViewHolder(it) }
                ?.absoluteAdapterPosition
            val rowId = position?.takeIf { it >= 0 }
                ?.let { (rowAdapter.currentList.getOrNull(it) as? ProgrammeItem)?.id }
                ?: guideState?.programmeView?.selectedId
            if (rowId != null) {
                f = FocusTarget.Row(rowId)
            }
        }

        // groupsOpen is true only with the channel list shown; channelId falls back to the panel's
        // selected browse channel.
        return ProgrammeChromeState(
            fullChannelList = showFullChannelList,
            groupsOpen = showFullChannelList && channelPanel.getShowsGroups(),
            focus = f,
            detail = detail,
            channelId = channelPanel.selectedChannelId
                ?: channelPanel.state?.let { it.browseChannels.getOrNull(it.selectedIndex)?.id }
        )
    }

    /**
     * True once the query is not loading, the latest submit callback has run and the adapter holds
     * exactly lastRows.
     */
    private fun isListLoaded(): Boolean {
        val query = guideState?.programmeView ?: return false
        return query.phase != BrowsePhase.LOADING && loadedVersion == listVersion &&
            rowAdapter.currentList == lastRows
    }

    /**
     * With the channel list open, closing it is the whole action; setGroupsVisible(false) rebuilds
     * and then calls back here with scrolling, the list now closed.
     */
    private fun requestRowFocus(scroll: Boolean) {
        if (showFullChannelList) {
            setGroupsVisible(false)
            return
        }
        val query = guideState?.programmeView ?: return
        val channel = query.key
        val programmeId = query.selectedId

        // Without a selection: when not loading, focus goes to the first usable control; while
        // loading, focusNeeded stays set for a later render, and focus moves now only if no
        // programme rows exist yet.
        if (programmeId == null) {
            if (query.phase != BrowsePhase.LOADING) {
                focusNeeded = false
                focusRowFallback()
                return
            }
            focusNeeded = true
            if (rowAdapter.currentList.any { it is ProgrammeItem }) {
                return
            }
            if (!focusRowFallback()) {
                rowsView.requestFocus()
            }
            return
        }

        // The new id invalidates every earlier request, including runnables already posted.
        val requestId = ++focusGeneration
        if (rowAdapter.currentList.any { it is ProgrammeItem }) {
            // Returns silently when the selection is missing from the list or the request went
            // stale.
            val index = indexOfSelected(requestId, channel, programmeId) ?: return
            focusNeeded = true
            val scrollNow = scroll || scrollPending
            val scrollGeneration = generation
            // Scrolling centres the selected row using rowScrollOffset.
            if (scrollNow) {
                rowLayoutManager.scrollToPositionWithOffset(index, rowScrollOffset())
            }
            // Focus is requested in a posted runnable; it rechecks both counters and looks the
            // index up again, since the list or selection may have changed meanwhile.
            M40.a(this, Runnable {
                if (generation != scrollGeneration || focusGeneration != requestId) return@Runnable
                val target = indexOfSelected(requestId, channel, programmeId) ?: return@Runnable
                rowLayoutManager.findViewByPosition(target)?.requestFocus()
            })
            postInvalidateOnAnimation()
            return
        }

        // No programme rows yet: retry takes focus when visible, else rowsView itself.
        focusNeeded = true
        if (retryButton.visibility == View.VISIBLE) {
            retryButton.requestFocus()
            return
        }
        rowsView.requestFocus()
    }

    /**
     * Tries retry, day, channel, now and grid in that order and focuses the first that is shown
     * and focusable; false if none accepts focus.
     */
    private fun focusRowFallback(): Boolean {
        return listOf(retryButton, dayButton, channelButton, nowButton, gridButton)
            .firstOrNull { it.isShown && it.isFocusable }
            ?.requestFocus() == true
    }

    /**
     * Uses the saved row only when it is also the current selection and present; else the selected
     * row; else the control fallback. If the row view is not laid out, it scrolls there with the
     * saved offset and returns false, so the snapshot stays pending.
     */
    private fun focusRowFor(
        snapshot: ProgrammeChromeState,
        programmeId: ProgrammeKey?
    ): Boolean {
        val itemId = guideState?.programmeView?.selectedId ?: return focusRowFallback()
        val items = rowAdapter.currentList
        val requestedIndex = items.indexOfFirst { it is ProgrammeItem && it.id == programmeId }
        val selectedIndex = items.indexOfFirst { it is ProgrammeItem && it.id == itemId }
        val index = requestedIndex.takeIf { programmeId == itemId && it >= 0 }
            ?: selectedIndex.takeIf { it >= 0 }
            ?: return focusRowFallback()
        val view = rowLayoutManager.findViewByPosition(index)
        if (view != null && view.requestFocus()) {
            return true
        }
        if (scrollAttempts == 0) {
            rowLayoutManager.scrollToPositionWithOffset(index, snapshot.detail?.offset ?: 0)
        }
        return false
    }

    /**
     * Offset that centres a row. Windowed: (rowsView height − row height) / 2, so 600 and 104 give
     * 248. Full screen centres on contentRow minus rowsView's top, clamped so the row stays inside
     * rowsView: 800, 120 and 104 give 400 − 120 − 52 = 228.
     */
    private fun rowScrollOffset(): Int {
        val top = rowHeight()
        if (isFullScreen && contentRow.height > 0 && rowsView.height > 0) {
            return (
                (contentRow.height / 2 - rowsView.top - top / 2)
                    .coerceAtLeast(0)
                    .coerceAtMost((rowsView.height - top).coerceAtLeast(0))
                )
        }
        return ((rowsView.height - top) / 2).coerceAtLeast(0)
    }

    /**
     * Base 52dp for D-pad or 76dp for touch, times metrics.scale and fontScale, truncated before
     * dp conversion. Example: D-pad with scale 1.0 and font scale 1.3 gives 67.6, so 67dp.
     */
    private fun rowHeight(): Int {
        val scale = if (dpadMode) 52 else 76
        return Ui.dp(context, (scale * metrics.scale * fontScale).toInt())
    }

    /**
     * Resets all restore bookkeeping, keeps the focus part only in D-pad mode with a real target,
     * and hides channelPanel while it waits. A saved channel is reused only if still in the browse
     * list. The layout is rebuilt for the saved channel-list flag before scrolling and posting the
     * focus restore.
     */
    fun applySnapshot(snapshot: ProgrammeChromeState) {
        scrollPending = false
        generation++
        snapshotId++
        scrollAttempts = 0
        loadScheduled = false

        pendingSnapshot = if (dpadMode && snapshot.focus != FocusTarget.None) snapshot else null
        hasSnapshot = pendingSnapshot != null
        if (hasSnapshot) {
            channelPanel.hidden = true
            channelPanel.selectedChannelId = snapshot.channelId?.takeIf { id ->
                channelPanel.state?.browseChannels?.any { it.id == id } == true
            } ?: channelPanel.selectedChannelId
        } else {
            channelPanel.hidden = false
        }
        pendingFocus = snapshot.detail
        showFullChannelList = snapshot.fullChannelList
        channelPanel.showGroups(showFullChannelList && snapshot.groupsOpen)

        refreshLayout()
        restoreScrollPosition()
        scheduleSnapshot()
    }

    /**
     * Posts at most one restore and only while attached. The runnable scrolls, then tries focus;
     * if focus fails the snapshot stays pending and the next submit callback schedules another
     * try.
     */
    private fun scheduleSnapshot() {
        if ((pendingSnapshot != null || pendingFocus != null) && !loadScheduled && isAttachedToWindow) {
            val id = snapshotId
            loadScheduled = true
            M40.a(this, Runnable {
                loadScheduled = false
                if (snapshotId != id) return@Runnable
                restoreScrollPosition()
                if (pendingSnapshot?.let { focusSnapshot(it) } == true) {
                    clearSnapshot()
                }
            })
        }
    }

    /**
     * Posts one row focus with scrolling only when one is pending and the list has fully loaded,
     * by the same tests as isListLoaded; the runnable exits if generation moved on.
     */
    private fun scheduleScrollCheck() {
        val query = guideState?.programmeView ?: return
        if (scrollPending && !focusCheckPending && isAttachedToWindow &&
            query.phase != BrowsePhase.LOADING && loadedVersion == listVersion &&
            rowAdapter.currentList == lastRows
        ) {
            val id = generation
            focusCheckPending = true
            M40.a(this, Runnable {
                focusCheckPending = false
                if (generation == id && scrollPending) {
                    requestRowFocus(true)
                }
            })
        }
    }

    /**
     * Returns null unless the query belongs to the selected browse channel, so details never show
     * another channel's programme; the match compares ProgrammeKey.of for each programme with
     * selectedId.
     */
    private fun currentProgramme(): Programme? {
        val state = guideState ?: return null
        val query = state.programmeView ?: return null
        val channel = state.browseChannels.getOrNull(state.selectedIndex)
        val key = channel?.let { SourceChannelKey(it.sourceId, it.id) }
        if (query.key.channel != key) {
            return null
        }
        return query.programmes.firstOrNull { ProgrammeKey.of(query.key.channel, it) == query.selectedId }
    }

    /**
     * Touch mode only opens the external picker. D-pad opening clears focusNeeded, rebuilds only
     * on a change, focuses groups if groups were last used or channels otherwise, and notifies
     * callbacks; closing sends focus back to the rows with scrolling.
     */
    private fun setGroupsVisible(z: Boolean) {
        if (!dpadMode) {
            callbacks.openChannelPicker()
            return
        }
        if (z) {
            focusNeeded = false
        }
        if (showFullChannelList != z) {
            showFullChannelList = z
            refreshLayout()
        }
        if (z) {
            if (channelPanel.groupsEnabled && channelPanel.lastZone == GroupsColumn.GROUPS) {
                channelPanel.focusGroups()
            } else {
                channelPanel.focusChannels()
            }
            callbacks.onChannelListShown()
        } else {
            requestRowFocus(true)
        }
    }

    /**
     * The timed message wins while active, else dayLine. The line hides when empty, or when a
     * channel-load state exists and no timed message is active.
     */
    private fun refreshStatus() {
        val now = System.currentTimeMillis()
        val message = when {
            statusMessage.active(now) -> statusMessage.text
            else -> dayLine
        }
        statusText.text = message
        statusText.visibility = when {
            statusText.text.isNullOrEmpty() -> View.GONE
            guideState?.channelLoad != null && !statusMessage.active(now) -> View.GONE
            else -> View.VISIBLE
        }
        // The refresher is reposted for the message's expiry: setStatus at time t expires at t +
        // 4000, so a refresh 1500 ms later posts it 2500 ms ahead.
        removeCallbacks(dayRefresher)
        if (statusMessage.active(now)) {
            val delay = if (statusMessage.active(now)) statusMessage.expiresAt - now else 0L
            postDelayed(dayRefresher, delay)
        }
    }

    /**
     * Waits for the loaded list, and an empty list discards the anchor. The saved programme's
     * current index wins; otherwise the saved position is clamped into range, so position 40 with
     * 25 items becomes 24.
     */
    private fun restoreScrollPosition() {
        val snapshot = pendingFocus ?: return
        if (!isListLoaded()) {
            return
        }
        if (rowAdapter.itemCount == 0) {
            pendingFocus = null
            return
        }

        val listIndex = rowAdapter.currentList.indexOfFirst { it is ProgrammeItem && it.id == snapshot.programmeId }
        val index = listIndex.takeIf { it >= 0 }
            ?: snapshot.position.coerceIn(0, rowAdapter.itemCount - 1)

        rowLayoutManager.scrollToPositionWithOffset(index, snapshot.offset)
        pendingFocus = null
    }

    override fun getController(): Boolean = false

    /**
     * Reports locked while any row holds focus.
     */
    override fun isLocked(): Boolean {
        return rowsView.hasFocus()
    }

    /**
     * Rows focus carries the selected channel index, 0 without state; any other focus reports
     * AreaFocus(0).
     */
    override fun getFocus(): OverlayFocus {
        if (rowsView.hasFocus()) {
            return RowsFocus(guideState?.selectedIndex ?: 0)
        }
        return AreaFocus(0)
    }

    /**
     * Cancels the status refresher, invalidates every pending restore, scroll and focus runnable
     * by bumping their counters, and stops logo fetching.
     */
    override fun close() {
        removeCallbacks(dayRefresher)
        snapshotId++
        pendingSnapshot = null
        pendingFocus = null
        hasSnapshot = false
        scrollPending = false
        focusCheckPending = false
        generation++
        focusGeneration++
        channelPanel.hidden = false
        channelPanel.logoLoader.fetcher.cancel()
    }

    /**
     * With the channel list open and rows not preferred, focus returns to the panel zone last
     * used; other row focus goes through requestRowFocus without scrolling; every other focus
     * lands on gridButton.
     */
    override fun moveFocus(
        focus: OverlayFocus,
        preferRows: Boolean
    ) {
        if (focus is RowsFocus) {
            if (showFullChannelList && !preferRows) {
                if (channelPanel.groupsEnabled && channelPanel.lastZone == GroupsColumn.GROUPS) {
                    channelPanel.focusGroups()
                    return
                }
                channelPanel.focusChannels()
                return
            }
            requestRowFocus(false)
            return
        }
        gridButton.requestFocus()
    }

    fun render(
        state: GuideState
    ) {
        val channel = state.browseChannels.getOrNull(state.selectedIndex)
        // A locked channel's query becomes a locked copy with no selection, a LOCKED error and one
        // status row, so no programmes are shown.
        val next = if (channel?.id in state.lockedChannels) {
            state.copy(
                programmeView = state.programmeView?.let {
                    it.copy(
                        phase = BrowsePhase.LOCKED,
                        selectedId = null,
                        error = ErrorCode.LOCKED,
                        rows = ProgrammeRows(
                            listOf(
                                ProgrammeStatusRow(it.key, BrowsePhase.LOCKED, error = ErrorCode.LOCKED)
                            ),
                            emptyMap()
                        )
                    )
                }
            )
        } else state
        val playingId = next.playingChannelId
        val detailError = next.channelLoad
        guideState = next
        channelLoadView.bind(detailError)
        // Full screen is honoured only in D-pad mode.
        val shouldBeFullScreen = next.fullScreen && dpadMode
        if (shouldBeFullScreen != isFullScreen) {
            isFullScreen = shouldBeFullScreen
            refreshLayout()
        }
        previewView.visibility = if (playingId != null) View.VISIBLE else View.GONE

        // Channel panel state
        val panelChannels = next.browseChannels
        channelPanel.state = next
        // The panel keeps its selected channel while it is still listed, otherwise takes the
        // selected index.
        channelPanel.selectedChannelId = channelPanel.selectedChannelId?.takeIf { id ->
            panelChannels.any { it.id == id }
        } ?: panelChannels.getOrNull(next.selectedIndex)?.id
        // panelTitle is used only while the browse query is not blank; otherwise the panel's
        // default title is resolved.
        channelPanel.titleView.text = next.panelTitle?.takeUnless { next.browse.query.isBlank() }
            ?: Labels.resolve(channelPanel.context, ProgrammeBrowseView.defaultTitle(next))
        val groupAdapter = channelPanel.groupAdapter
        val groups = next.groupPanel
        val groupsList = groupAdapter.panel.groupsList
        // With equal group lists, only attached holders within range are rebound in place;
        // otherwise the adapter gets the new list through a DiffUtil diff.
        if (groups == groupAdapter.groups) {
            for (index in 0 until groupsList.childCount) {
                val holder = groupsList.getChildViewHolder(groupsList.getChildAt(index)) as? GroupHolder ?: continue
                val position = holder.absoluteAdapterPosition
                if (position >= 0 && position < groupAdapter.groups.size) {
                    groupAdapter.onBindViewHolder(holder, position)
                }
            }
        } else {
            val diff = DiffUtil.calculateDiff(ListDiffCallback(1, groupAdapter.groups, groups))
            groupAdapter.groups = groups.toList()
            diff.dispatchUpdatesTo(groupAdapter)
        }
        channelPanel.channelAdapter.setChannels(panelChannels)
        channelPanel.refresh()

        channelButton.text = if (channel != null) {
            context.getProgrammeChannelHeading(
                next.index.numberOf(channel.id),
                channel.name,
                next.sourceNames[channel.sourceId] ?: ""
            )
        } else {
            context.getString(R.string.programme_choose_channel)
        }
        // The query counts only if it belongs to the selected channel; otherwise the day falls
        // back to today and the status shows loading.
        val query = next.programmeView?.takeIf { view ->
            view.key.channel == channel?.let { item -> SourceChannelKey(item.sourceId, item.id) }
        }
        val target = query?.key?.date ?: LocalDate.now()
        dayButton.text = DateLabels.dayLabel(context, target)

        // Date strip covers the archive days back to a week ahead
        val today = LocalDate.now()
        // Days run from today minus archiveDays, clamped to 0..365, through today plus 7;
        // archiveDays 3 gives 11 days.
        val days = (-next.archiveDays.coerceIn(0, 365)..7).map { today.plusDays(it.toLong()) }
        // The days are resubmitted only when the selection or the list differs; the callback gets
        // the previous selection.
        if (dateStrip.selectedDate != target || dateStrip.daysAdapter.currentList != days) {
            val previous = dateStrip.selectedDate
            dateStrip.selectedDate = target
            dateStrip.daysAdapter.submitList(days) { dateStrip.onDaysSubmitted(previous, target, days) }
        }

        // A partial list caused by a network error shows the error text; a missing query shows
        // loading.
        dayLine = when (query?.phase) {
            BrowsePhase.READY -> ""
            BrowsePhase.PARTIAL ->
                context.getString(
                    if (query?.error != ErrorCode.NETWORK) R.string.programme_partial else R.string.programme_error
                )
            BrowsePhase.EMPTY -> context.getString(R.string.programme_empty)
            BrowsePhase.ERROR -> context.getString(R.string.programme_error)
            BrowsePhase.LOCKED -> context.getString(R.string.programme_locked)
            BrowsePhase.SOURCE_REMOVED -> context.getString(R.string.programme_removed)
            else -> context.getString(R.string.programme_loading)
        }
        refreshStatus()
        // Retry shows when channel load is unfinished or failed, the query failed or is locked, or
        // it is partial because of the network.
        retryButton.visibility = if (
            detailError != null && !detailError.isLoaded() ||
            query?.phase in listOf(BrowsePhase.ERROR, BrowsePhase.LOCKED) ||
            (
                query?.phase == BrowsePhase.PARTIAL &&
                    query.error == ErrorCode.NETWORK
                )
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The label asks to retry the channel load while that is unfinished, to unlock a locked
        // query, or to retry otherwise.
        retryButton.setText(
            when {
                detailError == null || detailError.isLoaded() -> when (query?.phase) {
                    BrowsePhase.LOCKED ->
                        R.string.programme_unlock
                    else -> R.string.programme_retry
                }
                else -> R.string.guide_channel_load_retry
            }
        )
        // The whole key is compared, so a new day on the same channel also counts as a change.
        val prevChannel = lastChannel
        lastChannel = query?.key
        val channelChanged = prevChannel != query?.key
        if (channelChanged) {
            // A change voids earlier focus requests; if rows hold focus, focus is needed again
            // unless the focused row is already the new selection.
            focusGeneration++
            if (rowsView.hasFocus()) {
                val focused = rowsView.findFocus()
                    ?.let { rowsView.findContainingItemView(it) }
                    ?.let { rowsView.getChildViewHolder(it) }
                    ?.absoluteAdapterPosition
                    ?.takeIf { it >= 0 }
                val focusedItem = focused?.let { rowAdapter.currentList.getOrNull(it) as? ProgrammeItem }
                focusNeeded = focusedItem?.id != query?.selectedId
            }
        }
        // query.rows wins when present; otherwise programmes are wrapped as items. The lambda runs
        // only for a non-null query, since a null query yields an empty list.
        val channelWindow: List<Tag> = query?.rows?.filterIsInstance<Tag>()
            ?: (query?.programmes ?: emptyList()).map {
                ProgrammeItem(target, ProgrammeKey.of(query!!.key.channel, it), it)
            }
        // Submits only on change; the version check makes callbacks of superseded submits do
        // nothing, and the latest one triggers scroll, snapshot and focus restoration.
        if (lastRows != channelWindow) {
            lastRows = channelWindow
            val version = ++listVersion
            rowAdapter.submitList(channelWindow) {
                if (listVersion == version) {
                    loadedVersion = version
                    restoreScrollPosition()
                    scheduleSnapshot()
                    scheduleScrollCheck()
                }
            }
        }
        // Visible rows are rebound on every render, so live and archive labels use the current
        // time.
        val itemCount = rowsView.childCount
        for (index in 0 until itemCount) {
            val holder = rowsView.getChildViewHolder(rowsView.getChildAt(index)) as? ProgrammeRowHolder ?: continue
            val item = rowAdapter.currentList.getOrNull(holder.absoluteAdapterPosition) as? ProgrammeItem ?: continue
            bindRow(holder.rowView, item.programme)
        }
        // Runs only once the adapter holds the new list; it centres the selected row unless that
        // row already has focus, then asks for focus if still needed.
        if (channelChanged && rowAdapter.currentList == channelWindow && query != null) {
            val selectedId = query.selectedId
            val currentIndex = channelWindow.indexOfFirst { it is ProgrammeItem && it.id == selectedId }
            val focused = rowsView.findFocus()
                ?.let { rowsView.findContainingItemView(it) }
                ?.let { rowsView.getChildViewHolder(it) }
                ?.let { rowAdapter.currentList.getOrNull(it.absoluteAdapterPosition) as? ProgrammeItem }
            if (currentIndex >= 0 && focused?.id != selectedId) {
                rowLayoutManager.scrollToPositionWithOffset(
                    currentIndex,
                    ((rowsView.height - rowHeight()) / 2).coerceAtLeast(0)
                )
            }
            if (focusNeeded && !showFullChannelList) {
                requestRowFocus(false)
            }
        }
        // The progress fraction is shown per mille, so 0.25 sets 250; no fraction hides the bar.
        val progress = currentProgramme()?.let {
            ProgrammeBrowserWindow.progress(
                it,
                System.currentTimeMillis()
            )
        }
        detailsProgress.visibility = if (progress?.fraction != null) View.VISIBLE else View.GONE
        detailsProgress.progress = ((progress?.fraction ?: 0f) * 1000).toInt()
        detailsTitle.text = currentProgramme()?.title ?: ""
        detailsDescription.text = currentProgramme()?.description ?: ""
        detailsTime.text = currentProgramme()?.let {
            timeFormatter.detailLabel(it, System.currentTimeMillis())
        } ?: ""
        // The playing channel is looked up in next.channels, not only the browse list.
        val playing = next.channels.firstOrNull { it.id == playingId }
        playingChannel.text = playing?.let {
            context.getString(
                R.string.programme_playing,
                it.name
            )
        } ?: ""
        playingChannel.visibility = if (!isFullScreen && playingId != null) View.VISIBLE else View.GONE
        scheduleScrollCheck()
    }

    /**
     * Visible channel range in the open channel list, or null when hidden, empty or not laid out;
     * positions are clamped, so size 10 with 8..12 visible gives 8..9.
     */
    override fun getControls(): IntRange? {
        if (!showFullChannelList) {
            return null
        }
        val layout = channelPanel.channelsLayoutManager
        if (!channelPanel.isAttachedToWindow || !channelPanel.isShown || !channelPanel.channelsList.isShown) {
            return null
        }
        val size = channelPanel.channelAdapter.channels.size
        if (size == 0) {
            return null
        }
        val first = layout.findFirstVisibleItemPosition()
        val last = layout.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return null
        }
        val safeFirst = first.coerceIn(0, size - 1)
        val safeLast = last.coerceIn(safeFirst, size - 1)
        return safeFirst..safeLast
    }

    /**
     * Returns the first visible row position, at least 0, and the top of the first child view.
     */
    override fun getHeader(): Pair<Int, Int> {
        val firstPos = rowLayoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
        val top = rowsView.getChildAt(0)?.top ?: 0
        return firstPos to top
    }

    override fun getView(): View {
        return this
    }

    override fun scrollTo(
        position: Int,
        offset: Int
    ) {
        rowLayoutManager.scrollToPositionWithOffset(position, offset)
    }

    /**
     * Returns showFullChannelList.
     */
    override fun isAnimating(): Boolean = showFullChannelList

    override fun setPosition(index: Int) {
    }

    override fun reset() = setGroupsVisible(true)

    override fun refresh() {
        guideState?.let { render(it) }
    }

    /**
     * Null in full screen, when the preview is detached or not yet measured; otherwise the
     * preview's rectangle in this view's coordinates.
     */
    fun previewBounds(): Rect? {
        if (isFullScreen || previewView.parent == null || previewView.width == 0) return null
        val rect = Rect(0, 0, previewView.width, previewView.height)
        offsetDescendantRectToMyCoords(previewView, rect)
        return rect
    }

    /**
     * Key handler returning true when it consumed the key. Every key first voids pending
     * snapshots, scroll checks and focus requests.
     */
    override fun isGroupSelected(
        keyCode: Int
    ): Boolean {
        focusGeneration++
        focusNeeded = false
        scrollPending = false
        generation++
        if (pendingSnapshot != null || pendingFocus != null || hasSnapshot) {
            clearSnapshot()
        }
        // Up on the first row or down on the last reports an edge to callbacks; an empty list
        // counts as both edges.
        if (rowsView.hasFocus() && keyCode in intArrayOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN)) {
            val items = rowAdapter.currentList.filterIsInstance<ProgrammeItem>()
            val selectedId = guideState?.programmeView?.selectedId
            val edge = when {
                keyCode == KeyEvent.KEYCODE_DPAD_UP && (items.isEmpty() || selectedId == items.first().id) ->
                    RangeEdge.START
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN && (items.isEmpty() || selectedId == items.last().id) ->
                    RangeEdge.END
                else -> null
            }
            if (edge != null) {
                callbacks.onProgrammeEdge(edge)
                return true
            }
            focusNeeded = false
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            gridButton.requestFocus()
            return true
        }
        if (gridButton.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            requestRowFocus(false)
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_INFO) {
            val program = currentProgramme() ?: return true
            callbacks.showProgrammeDetails(program)
            return true
        }
        // Right from channels closes the list; right from groups moves to channels, rebuilding
        // first when groups are no longer shown.
        if (channelPanel.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (channelPanel.getFocusedZone() != GroupsColumn.GROUPS) {
                channelPanel.showGroups(false)
                setGroupsVisible(false)
                return true
            }
            channelPanel.focusChannels()
            if (!channelPanel.getShowsGroups()) {
                refreshLayout()
                channelPanel.focusChannels()
            }
            return true
        }
        if (channelPanel.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            channelPanel.showGroups(true)
            refreshLayout()
            channelPanel.focusGroups()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && rowsView.hasFocus()) {
            setGroupsVisible(true)
            return true
        }
        // Right from the rows goes to the date strip in mode 3, otherwise to dayButton.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && rowsView.hasFocus()) {
            if (layoutMode == 3) {
                dateStrip.focusSelectedDay = true
                dateStrip.focusSelected()
                return true
            }
            dayButton.requestFocus()
            return true
        }
        if (dateStrip.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            requestRowFocus(false)
            return true
        }
        // Right from the date strip tries the preview, then a focusable description; if neither
        // takes focus the key is not consumed.
        if (dateStrip.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            val next = previewView.takeIf { it.isShown }
                ?: detailsDescription.takeIf { it.isShown && it.isFocusable }
            if (next != null && next.requestFocus()) {
                return true
            }
        } else if (detailsColumn.hasFocus() && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (layoutMode == 3) {
                dateStrip.focusSelectedDay = true
                dateStrip.focusSelected()
                return true
            }
            requestRowFocus(false)
            return true
        }
        return false
    }

    override fun showInfo(
        channelId: String,
        title: String,
        subtitle: String,
        live: Boolean
    ) {
    }

    /**
     * After layout, the background's excluded rect follows the preview bounds and is redrawn;
     * callbacks hear only about changed bounds.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        val bounds = previewBounds()
        val excludeRect = highlightDrawable.excludeRect
        if (bounds == null) {
            excludeRect.setEmpty()
        } else {
            excludeRect.set(bounds)
        }
        highlightDrawable.invalidateSelf()
        if (bounds == lastBounds) return
        lastBounds = bounds
        callbacks.updatePreviewBounds()
    }

    /**
     * The mode is recomputed from the new size in dp; the rebuild is posted so it runs outside the
     * current layout pass.
     */
    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        val next = RevealLibrary.layoutMode(
            metrics.inputMode,
            (w / resources.displayMetrics.density).toInt(),
            (h / resources.displayMetrics.density).toInt(),
            metrics.scale
        )
        if (next == layoutMode) return
        layoutMode = next
        post { refreshLayout() }
    }

    /**
     * Sets the top margin only when it differs and layout params are FrameLayout ones.
     */
    override fun setIndex(
        topMargin: Int
    ) {
        val params = layoutParams as? FrameLayout.LayoutParams
        if (params == null || params.topMargin == topMargin) {
            return
        }
        params.topMargin = topMargin
        layoutParams = params
    }

    override fun clearState() = setGroupsVisible(true)

    /**
     * Opens the channel list and moves focus into its groups column.
     */
    override fun showError(
        channelId: String?
    ) {
        setGroupsVisible(true)
        channelPanel.showGroups(true)
        refreshLayout()
        channelPanel.focusGroups()
    }

    override fun getAdapter(): AreaFocus = AreaFocus(2)

    override fun setActive(
        b: Boolean
    ) {
    }

    override fun setEpgStatus(
        text: String
    ) {
    }

    override fun setGroupsOpen(
        z: Boolean
    ) {
        setGroupsVisible(z)
    }

    override fun setShown(
        b: Boolean
    ) {
        visibility = if (b) View.VISIBLE else View.GONE
    }

    /**
     * A non-blank text shows for 4000 ms; blank text clears the timed message.
     */
    override fun setStatus(
        text: String
    ) {
        val now = System.currentTimeMillis()
        statusMessage = when {
            !text.isBlank() -> ProgrammeStatus(now + 4000L, text)
            else -> ProgrammeStatus()
        }
        refreshStatus()
    }

    override fun isActive(): Boolean = true

    /**
     * Reports only the channel count and selected index; focus, first visible and offset are
     * always false or 0.
     */
    override fun getPlayer(): BrowserShape {
        val items = guideState?.browseChannels?.size ?: 0
        val selected = guideState?.selectedIndex ?: 0
        return ListState(focused = false, firstVisible = 0, offset = 0, count = items, selected = selected)
    }

    override fun setCallbacks(
        metrics: ScreenMetrics
    ) {
    }

    override fun pause() {
    }

    /**
     * Cancels the logo fetcher and builds a new source and fetcher; the shared cache is created
     * once under LogoCache.lock and then reused.
     */
    override fun dismiss() {
        val loader = channelPanel.logoLoader
        loader.fetcher.cancel()
        val source = LogoSource(loader.context)
        loader.source = source
        val appContext = loader.context
        val cache = synchronized(LogoCache.lock) {
            LogoCache.instance ?: CacheFactory.create(appContext.applicationContext).also { LogoCache.instance = it }
        }
        loader.fetcher = BitmapLoader(160, source::bytes, cache) { loader.onReset() }
        loader.onReset()
    }

    override fun toggleVisibility() {
    }

    // PlayerOverlay under the interface's names

    override fun setNavigationListener(state: GuideState) = render(state)

    override fun getBounds(): Rect? = previewBounds()

    /** Focus request flag, read and set by DateSelectHandler and ProgrammeWindowAdapter. */
    fun needsFocus(): Boolean = focusNeeded

    /**
     * Lets helpers set or clear focusNeeded directly.
     */
    fun markFocusNeeded(needed: Boolean) {
        focusNeeded = needed
    }

    /** True while a saved snapshot still waits to be restored. */
    fun hasPendingSnapshot(): Boolean = hasSnapshot

    fun isDpadMode(): Boolean = dpadMode

    fun isFullScreenMode(): Boolean = isFullScreen

    fun screenMetrics(): ScreenMetrics = metrics

    /** Moves focus into the programme rows, as after choosing a date. */
    fun focusRows(scroll: Boolean) = requestRowFocus(scroll)

    fun programmeRowHeight(): Int = rowHeight()

    fun bindProgrammeRow(row: ProgrammeRowView, programme: Programme) = bindRow(row, programme)
}
