/*
 * Builds a browse panel with two columns in a horizontal row: a groups column (heading, playlists
 * chip and group list) and a channels column (heading and channel list). updateLayout uses
 * showsGroups, wideLayout and focusedZone to place the columns side by side or to show only one of
 * them, and onMeasure flips wideLayout when the measured width crosses the threshold. Channel rows
 * are filled from the current guide by bindProgramme, and redrawChannels rebinds the rows on
 * screen when the surface mode changes. Each scroll request increments scrollGeneration and posts
 * a focus task carrying that number, which isCurrentScroll compares so an outdated request can be
 * recognised. Binding stops after sizing and scrolling returns at once while guide is null.
 */
package app.core

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.PanelZone as FocusZone
import app.core.ChannelRowView as GuideRowView
import bg.orbit.tv.R

/** Compact browse layout: group rail and channel list on independent panes. */
internal class ProgrammeBrowseView(
    context: Context,
    val dataSource: ChannelGuideView,
    private val metrics: ScreenMetrics,
) : LinearLayout(context) {
	/**
	 * Given redrawChannels as its callback, so the loader can have the visible rows rebound.
	 */
	val logoLoader = ChannelLogoLoader(context, ::redrawChannels)
	/**
	 * The prepare step does nothing (prepareChannel is empty), and the bind step forwards to
	 * bindProgramme without using the position.
	 */
	val channelAdapter = ChannelAdapter(
		context,
		Converter { prepareChannel(it as GuideRowView) },
		::bindChannel,
		DispatchFunction3(23),
		null
	)
	val groupAdapter = ChannelGroupAdapter(this)
	private val groupsColumn: LinearLayout
	private val channelsColumn: LinearLayout
	val playlistsButton: ActionButton
	private val channelsHeading: TextView
	val groupsList: RecyclerView
	val channelsList: RecyclerView
	val channelsLayoutManager: LinearLayoutManager

	/**
	 * Looked up by id in guide.visible when scrolling; if it is null or not found, the guide's
	 * focusedRow is used instead.
	 */
	var selectedChannelId: String? = null
	var guide: GuideState? = null
	/**
	 * Turns on grouped browsing; in a narrow layout only one of the two columns is visible at a
	 * time.
	 */
	private var showsGroups = false
		private set
	/**
	 * Changed only in onMeasure, from the window size class and the measured width.
	 */
	private var wideLayout = false
	/**
	 * Chooses which single column a narrow grouped layout shows.
	 */
	private var focusedZone = FocusZone.CHANNELS
	private var overlaySurface = false
	/**
	 * Incremented by every scroll request and on detach, so a posted focus task from an earlier
	 * request no longer matches.
	 */
	private var scrollGeneration = 0

	init {
		val content = LinearLayout(context)
		content.setOrientation(HORIZONTAL)
		groupsColumn = LinearLayout(context).apply {
			orientation = VERTICAL
			tag = "programme:groupsColumn"
			contentDescription = context.getString(R.string.accessibility_groups)
		}
		groupsColumn.setBackgroundColor(ThemeDrawables.currentPalette.surface)
		channelsColumn = LinearLayout(context).apply {
			orientation = VERTICAL
			tag = "programme:channelsColumn"
			contentDescription = context.getString(R.string.accessibility_channels)
		}
		playlistsButton = createDefaultChipFromResource(
			R.string.btn_playlists,
			context,
			TaskRunner7(26, this)
		).apply {
			tag = "programme:playlists"
			textSize = metrics.textSizeLarge.toFloat()
			maxLines = 2
		}
		val groupsHeading = context.createStyledTextView(context.getString(R.string.accessibility_groups), metrics.textSizeLarge, ThemeDrawables.currentPalette.headingText).apply {
			gravity = Gravity.CENTER_VERTICAL
			tag = "programme:groupsHeading"
		}
		channelsHeading = context.createTextViewDefaultSize("", metrics.textSizeSmall, 4).apply {
			gravity = Gravity.CENTER_VERTICAL
			tag = "programme:channelsHeading"
			maxLines = 1
			ellipsize = TextUtils.TruncateAt.END
		}
		groupsList = RecyclerView(context)
		channelsList = RecyclerView(context)
		channelsLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		val groupLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		setOrientation(VERTICAL)
		setTag("programme:browse")
		setBackgroundColor(ThemeDrawables.currentPalette.surface)
		val rowHeight = metrics.rowHeight
		// Heights are floored before dp conversion, so a rowHeight of 36 gives a 40 dp heading and
		// a 48 dp chip.
		groupsColumn.addView(groupsHeading, LayoutParams(LayoutParams.MATCH_PARENT, context.dpToPx(maxOf(rowHeight, 40))))
		groupsColumn.addView(playlistsButton, LayoutParams(LayoutParams.MATCH_PARENT, context.dpToPx(maxOf(rowHeight, 48))))
		groupsList.setLayoutManager(groupLayoutManager)
		groupsList.setAdapter(groupAdapter)
		groupsList.setItemAnimator(null)
		groupsList.setFocusable(true)
		// Zero height with weight 1 gives the list all the space left under the heading and the
		// chip.
		groupsColumn.addView(groupsList, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
		channelsHeading.setPadding(context.dpToPx(12), 0, context.dpToPx(8), 0)
		channelsColumn.addView(channelsHeading, LayoutParams(LayoutParams.MATCH_PARENT, context.dpToPx(maxOf(rowHeight, 40))))
		channelsList.setLayoutManager(channelsLayoutManager)
		channelsList.setAdapter(channelAdapter)
		channelsList.setItemAnimator(null)
		channelsList.setFocusable(true)
		channelsList.addOnScrollListener(ScrollAction(7, this))
		channelsColumn.addView(channelsList, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
		content.addView(groupsColumn)
		content.addView(channelsColumn)
		addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
		// showsGroups starts false, so the first layout hides the groups column and gives the
		// channels column the full width.
		updateLayout(requestLayout = true)
	}

	fun updateLayout(requestLayout: Boolean = true) {
		val grouped = showsGroups
		val sideBySide = grouped && wideLayout
		// Example: grouped, narrow and focusedZone GROUPS shows only groups; grouped and wide
		// shows both; not grouped shows only channels.
		val showGroups = grouped && (wideLayout || focusedZone == FocusZone.GROUPS)
		val showChannels = !grouped || sideBySide || focusedZone == FocusZone.CHANNELS
		groupsColumn.visibility = if (showGroups) VISIBLE else GONE
		channelsColumn.visibility = if (showChannels) VISIBLE else GONE
		// The width is 150 scaled and then clamped: scale 1.0 gives 150, 1.3 gives 195 clamped to
		// 170, and 0.8 gives 120 raised to 140.
		val availableWidth = context.dpToPx(
			(150 * metrics.scale).toInt().coerceIn(140, 170)
		)
		groupsColumn.setLayoutParams(
			if (sideBySide) {
				LayoutParams(
					availableWidth,
					LayoutParams.MATCH_PARENT
				)
			} else {
				LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT
				)
			}
		)
		// Side by side, the channels column takes all remaining width through weight 1; otherwise
		// it fills the row.
		channelsColumn.setLayoutParams(
			LayoutParams(
				if (sideBySide) 0 else LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				if (sideBySide) 1f else 0f
			)
		)
		// onMeasure passes false because it already runs inside a measure pass.
		if (requestLayout) requestLayout()
	}

	private fun prepareChannel(row: GuideRowView) {
	}

	private fun bindChannel(row: GuideRowView, channel: Channel, position: Int) = bindProgramme(row, channel)

	fun bindProgramme(programmeView: GuideRowView, channel: Channel) {
		val row = programmeView as ProgrammeView
		// The height is the larger of 76 scaled and rowHeight; at scale 1.5 with rowHeight 60,
		// that is 114 dp.
		val rowHeight = context.dpToPx(maxOf((76 * metrics.scale).toInt(), metrics.rowHeight))
		// Size the recycled item view, falling back to the row itself when it is not attached to the list.
		val itemView = channelsList.findContainingItemView(row)
			?.let(channelsList::getChildViewHolder)?.itemView ?: row
		val currentParams = itemView.layoutParams
		// Params are replaced only when the height differs, so rebinding a row at the same size
		// leaves its layout alone.
		if (currentParams == null || currentParams.height != rowHeight) {
			val itemParams = itemView.layoutParams as? RecyclerView.LayoutParams
				?: RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight)
			itemParams.height = rowHeight
			itemView.layoutParams = itemParams
		}
		row.setTag("programme:browse:${channel.id}")
		row.setOverlaySurface(overlaySurface)
		// With no guide, a row gets only its size, tag and surface mode.
		val state = guide ?: return
		val now = System.currentTimeMillis()
		val logos = logoLoader
		row.channel = channel
		// A source missing from the maps gives an empty provider name and the M3U kind.
		row.providerName = state.sourceNames[channel.sourceId].orEmpty()
		row.sourceKind = state.sourceKinds[channel.sourceId] ?: ServerType.M3U
		row.locked = channel.id in state.lockedChannels
		// Locked channels show no programme data.
		row.programmes = if (row.locked) emptyList() else state.programmes[channel.epgId].orEmpty()
		row.logo = logos.imageLoader.load(logos.logoSource.logoUrl(channel), logos.logoSource.fallbackLogo(channel))
		row.number = state.numbers.numberOf(channel.id)
		row.favorite = channel.id in state.favorites
		row.playing = channel.id == state.playingId
		row.active = row.hasFocus()
		row.grid = false
		row.twoLines = false
		row.showNextLine = false
		// Cursor and window start both take the same timestamp as refresh, so one bind uses a
		// single clock reading.
		row.cursor = now
		row.windowStart = now
		row.refresh(now)
	}

	override fun onDetachedFromWindow() {
		// Invalidates any focus task that is still pending, since its generation no longer
		// matches.
		scrollGeneration++
		super.onDetachedFromWindow()
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
		// Wide mode needs both an EXPANDED window class and at least 360 dp of measured width.
		val nextWideLayout = metrics.windowSize == WindowSizeClass.EXPANDED &&
			availableWidth >= context.dpToPx(360)
		if (wideLayout != nextWideLayout) {
			// Captures the column that holds focus before the switch, so a narrow layout keeps
			// showing that column.
			focusedZone = getFocusedZone()
			wideLayout = nextWideLayout
			updateLayout(requestLayout = false)
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
	}

	fun setOverlaySurface(overlay: Boolean) {
		// Returns early when nothing changes, which avoids an unneeded redraw.
		if (overlaySurface == overlay) return
		overlaySurface = overlay
		setBackgroundColor(if (overlay) Color.TRANSPARENT else ThemeDrawables.currentPalette.surface)
		redrawChannels()
	}

	fun redrawChannels() {
		val state = guide ?: return
		val rows = channelsList
		// Walks only the attached children; rows without an adapter position, or with a position
		// outside guide.visible, are skipped.
		for (index in 0 until rows.childCount) {
			val holder = rows.getChildViewHolder(rows.getChildAt(index)) as? ChannelRowHolder ?: continue
			val position = holder.adapterPosition
			if (position < 0) continue
			state.visible.getOrNull(position)?.let { bindProgramme(holder.row, it) }
		}
	}

	fun showGroups() {
		// The zone is set before updateLayout so that a narrow layout reveals the groups column.
		focusedZone = FocusZone.GROUPS
		if (!showsGroups || groupsColumn.visibility != VISIBLE) {
			showsGroups = true
			updateLayout(requestLayout = true)
		}
		scrollToGroup(groupNameOf(guide))
	}

	fun showChannels() {
		// In wide mode grouping stays on and both columns remain visible; only the narrow layout
		// leaves grouping to show channels.
		if (showsGroups && !wideLayout) {
			showsGroups = false
			updateLayout(requestLayout = true)
		}
		focusedZone = FocusZone.CHANNELS
		scrollToSelectedChannel()
	}

	/**
	 * Live focus takes priority; the stored zone is used only when neither column holds focus.
	 */
	fun getFocusedZone(): FocusZone = when {
		groupsColumn.hasFocus() -> FocusZone.GROUPS
		channelsColumn.hasFocus() -> FocusZone.CHANNELS
		else -> focusedZone
	}

	fun getShowsGroups(): Boolean = showsGroups

	fun setShowsGroups(showGroups: Boolean) {
		// Setting the same value again still moves to the groups column if this panel has focus
		// and grouping is on.
		if (showsGroups == showGroups) {
			if (hasFocus() && showGroups) showGroups()
			return
		}
		// Focus is read before updateLayout can hide the column that holds it.
		val focusBrowse = hasFocus()
		showsGroups = showGroups
		focusedZone = if (showGroups) FocusZone.GROUPS else FocusZone.CHANNELS
		updateLayout(requestLayout = true)
		if (focusBrowse && showGroups) showGroups()
	}

	fun scrollToSelectedChannel() {
		val state = guide ?: return
		val selectedIndex = state.visible.indexOfFirst { channel -> channel.id == selectedChannelId }
		val position = selectedIndex.takeIf { index -> index >= 0 }
			?: state.focusedRow.coerceIn(0, state.visible.lastIndex.coerceAtLeast(0))
		// When there are no channels, focus moves to the groups column instead.
		if (channelAdapter.items.isEmpty()) {
			showGroups()
			return
		}
		val generation = ++scrollGeneration
		channelsList.scrollToPosition(position)
		ViewUtils.post(this, FocusTask2(this, generation, channelsList, position, 0))
	}

	fun scrollToGroup(group: String) {
		// A group that is unknown or missing, or a null guide, scrolls to the first group.
		val position = guide?.groupPanel?.indexOf(group)?.takeIf { it >= 0 } ?: 0
		// When there are no groups, the playlists chip takes focus.
		if (groupAdapter.items.isEmpty()) {
			playlistsButton.requestFocus()
			return
		}
		val generation = ++scrollGeneration
		groupsList.scrollToPosition(position)
		ViewUtils.post(this, FocusTask2(this, generation, groupsList, position, 0))
	}

	/**
	 * True only for the newest request while the panel and the given list are attached, shown and
	 * laid out.
	 */
	fun isCurrentScroll(list: RecyclerView, generation: Int): Boolean =
		generation == scrollGeneration && isAttachedToWindow && isShown && list.isLaidOut &&
			list.isShown

	/**
	 * Returns null for views outside the channel list or for rows with no adapter position.
	 */
	fun positionOf(view: View): Int? =
		channelsList.findContainingItemView(view)
			?.let(channelsList::getChildViewHolder)?.adapterPosition?.takeIf { it >= 0 }

	// The programme guide's names for the panel's parts and steps.

	/** The guide state the panel shows (guide). */
	var state: GuideState?
		get() = guide
		set(value) {
			// Only assigns; rows already on screen keep their old binding until redrawChannels
			// runs.
			guide = value
		}

	/** The channels column's heading. */
	val titleView: TextView get() = channelsHeading

	/** Whether the groups column is shown (showsGroups). */
	val groupsEnabled: Boolean get() = showsGroups

	/** The column that last held focus. */
	val lastZone: FocusZone get() = focusedZone

	/** Kept out of sight (transparent) while a focus snapshot is put back. */
	var hidden: Boolean = false
		set(value) {
			field = value
			// Alpha hides the panel while keeping its visibility, so layout and focus are
			// unaffected.
			alpha = if (value) 0f else 1f
		}

	/**
	 * This Boolean overload switches the mode through setShowsGroups, unlike the no-argument
	 * showGroups, which focuses the groups column.
	 */
	fun showGroups(show: Boolean) = setShowsGroups(show)

	fun focusGroups() = showGroups()

	fun focusChannels() = showChannels()

	fun refresh() = redrawChannels()

	companion object {
		// Null when either the state or the browse name is null, and empty in that case.
		fun groupNameOf(state: GuideState?) = state?.browse?.name.orEmpty()

		/**
		 * The panel's title when the list has no custom name: the recent, favourites or radio list,
		 * else the group shown, else all channels.
		 */
		fun defaultTitle(state: GuideState): EmptyStateText {
			val browse = state.browse
			// Checks run in order: recent before favourites before radio, then a blank label maps
			// to all channels and any other label is shown as is.
			return when {
				browse.recent -> GuideEmptyState(R.string.guide_recent)
				browse.favorites -> GuideEmptyState(R.string.guide_favorites)
				browse.radio -> GuideEmptyState(R.string.guide_radio)
				browse.label.isBlank() -> GuideEmptyState(R.string.guide_all_channels)
				else -> SourceEmptyState(browse.label)
			}
		}
	}
}
