/*
 * Adapts one of six list sources to a RecyclerView, picking all its behaviour from the integer
 * type fixed at construction: 0 poster row, 1 timeline, 2 programme panel, 3 channel grid, 4
 * programme search panel, and anything else a season list. Every override switches on that type
 * and casts source to the matching class, so a type and source that disagree fail with a
 * ClassCastException on first use. Item counts, ids and bound data are all read live from the
 * source's lists, and positions are assumed to index those same lists. The companion functions map
 * a holder back to its timeline row for click and details callbacks.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bg.orbit.tv.R
import java.util.Date
import kotlin.math.ceil

/**
 * Holds no item data of its own; the source's lists must not change between a count and the binds
 * that follow it without the adapter being notified.
 */
class ContentAdapter : RecyclerView.Adapter<ViewHolder> {

    val type: Int
    val source: Any

    /**
     * General constructor. Stable ids stay off here, unlike the three typed constructors below.
     * Callers must pass a source whose class matches type.
     */
    constructor(type: Int, source: Any) : super() {
        this.type = type
        this.source = source
    }

    constructor(panel: ChannelGridView) : super() {
        type = 3
        source = panel
        setHasStableIds(true)
    }

    constructor(source2: PosterRow) : super() {
        type = 0
        source = source2
        setHasStableIds(true)
    }

    constructor(panel: ProgrammeSearchPanel) : super() {
        type = 4
        source = panel
        setHasStableIds(true)
    }

    /**
     * Only the timeline type varies the view type, and it varies with the timeline's nowNext flag
     * rather than the position, so all items share one view type at any moment: 1 for now/next
     * cards, 0 for programme rows.
     */
    override fun getItemViewType(position: Int): Int {
        when (type) {
            1 -> return if ((source as TimelineView).nowNext) 1 else 0
            else -> return super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ViewHolder {
        when (type) {
            0 -> {
                val e = source as PosterRow
                val q1: Boolean = e.touchMode
                val r1: Boolean = e.horizontal
                // Touch mode uses a fixed 116 dp card; otherwise the size scales from 148 dp and
                // is truncated, then raised to at least 132 dp. For example, scale 0.8 gives 118,
                // which becomes 132, while scale 1.25 gives 185.
                var cardDp = if (q1) 116 else (148f * e.layoutConfig.scale).toInt()
                if (!q1 && cardDp < 132) cardDp = 132
                // Vertical grids fill the cell width. Their height is half the group width
                // minus 24 dp, but at least 120 dp.
                val width = if (r1) DeviceUtils.dpToPx(e.context, cardDp) else -1
                val height = if (r1) DeviceUtils.dpToPx(e.context, cardDp - 12) else {
                    val w = (group.width / 2) - DeviceUtils.dpToPx(e.context, 24)
                    val minW = DeviceUtils.dpToPx(e.context, 120)
                    if (w < minW) minW else w
                }

                // The computed height only sets the poster loader's target, at a 2:3
                // width-to-height ratio (300 px gives 300×450); the card itself wraps its content.
                e.posterLoader.setTargetSize(height, height * 3 / 2)
                return PosterViewHolder(e, MediaPosterCard(e.context, "posters", 210, null).apply {
                    isFocusable = true
                    isClickable = true
                    layoutParams = (GridLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                        marginEnd = DeviceUtils.dpToPx(context, 12)
                        bottomMargin = DeviceUtils.dpToPx(context, 12)
                    }
                })
            }
            1 -> {
                val e = source as TimelineView
                if (viewType == 1) {
                    // Now/next cards get click, long-click and details callbacks that resolve
                    // their row later through the holder, so one holder keeps working as it is
                    // rebound to other positions.
                    val yh = NowNextViewHolder(NowNextItemView(e.context, e.metrics).apply {
                        layoutParams = GridLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    })
                    yh.view.setOnClickListener(ClickHandler2(10, yh, e))
                    yh.view.setOnLongClickListener(LongClickListener(3, yh, e))
                    yh.view.onDetails = DispatchTask(17, yh, e)
                    return yh
                } else {
                    val yh = HostedComponent(ProgrammeInfoView(
                        e.context,
                        e.metrics
                    ).apply {
                        // Programme rows are 76 dp scaled by the timeline metrics and truncated,
                        // so scale 1.3 gives 98 dp.
                        layoutParams = GridLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DeviceUtils.dpToPx(
                                context,
                                (76 * e.metrics.scale).toInt()
                            )
                        )
                    })
                    yh.host.setOnClickListener(ClickHandler2(11, e, yh))
                    yh.host.setOnDetails(DispatchTask(18, e, yh))
                    yh.host.setOnLongClickListener(LongClickListener(4, e, yh))
                    return yh
                }
            }
            2 -> {
                val e = source as ProgrammePanel
                val sequence = e.context
                val d = DeviceUtils.createDefaultChip(sequence, "") { }
                d.maxLines = 2
                val j = e.timingView as ScreenMetrics
                d.textSize = j.textSize
                d.gravity = Gravity.CENTER_VERTICAL
                // Chip rows are 64 dp scaled by the timing view's scale and then truncated before
                // conversion to pixels.
                val k = DeviceUtils.dpToPx(sequence, (64f * j.scale).toInt())
                d.layoutParams = (GridLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, k))
                return SingleItemWrapper(d)
            }
            3 -> {
                val e = source as ChannelGridView
                val yh = ChannelResultHolder(e, ChannelRowView(e.context).apply {
                    isFocusable = true
                    isClickable = true
                    // Layout mode 0 gives fixed 290 dp wide cards; any other mode makes them fill
                    // the parent width. The height is always 88 dp.
                    val i = if (e.layoutMode == 0) {
                        DeviceUtils.dpToPx(
                            context,
                            290
                        )
                    } else -1
                    layoutParams = (GridLayoutParams(i, DeviceUtils.dpToPx(context, 88)))
                    val context2 = context
                    val s4 = ViewHelper.currentUiLayout(context2)
                    // The text scale is the current UI layout scale divided by
                    // AppUtils2.scaleFactor, so equal values give a scale of 1.
                    setTextScale((s4.scale / AppUtils2.scaleFactor))
                })
                return yh
            }
            4 -> {
                val e = source as ProgrammeSearchPanel
                val d = ProgrammeInfoView(
                    e.context,
                    e.deviceProfile,
                    ListingMode.SEARCH_RESULT
                )
                // The height is the larger of minTouchHeight and ceil(base × scale), with base 104
                // for touch input and 76 otherwise. Touch at scale 1.5 gives 156, and 76 × 0.5
                // gives 38, which a minTouchHeight of 48 raises to 48. Both values are treated as
                // dp.
                val k = DeviceUtils.dpToPx(
                    d.context, maxOf(e.deviceProfile.minTouchHeight,
                        ceil(((if (e.deviceProfile.inputSource == InputMode.TOUCH) 104 else 76).toFloat() * e.deviceProfile.scale).toDouble()).toFloat().toInt()
                    )
                )
                d.layoutParams = (GridLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, k))
                return ItemViewHolder(d)
            }
            else -> return CatalogEpisodesModel(source as SeasonListView)
        }
    }

    /**
     * Only types 0, 3 and 4 hash a key; every other type falls back to RecyclerView's default id.
     */
    override fun getItemId(position: Int): Long {
        // Ids are a 31-based polynomial hash of each item's string key.
        when (type) {
            0 -> {
                // Out-of-range positions are read with getOrNull and return Long.MIN_VALUE instead
                // of throwing.
                val item = (source as PosterRow).items.getOrNull(position)
                var id = Long.MIN_VALUE
                if (item != null) {
                    val sequence: CharSequence = (item as CatalogItem).id
                    // The hash starts from this fixed seed and wraps silently on Long overflow.
                    // Key "ab" gives (seed × 31 + 97) × 31 + 98.
                    var hash = 1125899906842597L
                    for (i1 in 0 until sequence.length) {
                        hash = hash * 31 + sequence[i1].code
                    }
                    // A real item whose hash lands exactly on Long.MIN_VALUE is shifted up by one,
                    // so it never matches the value used for a missing item.
                    id = if (hash == Long.MIN_VALUE) -9223372036854775807L else hash
                }
                return id
            }
            3 -> {
                // Unlike type 0, this indexes directly, so a position past the end throws.
                val sequence: CharSequence = ((source as ChannelGridView).values[position] as Channel).id
                var hash = 1125899906842597L
                for (i1 in 0 until sequence.length) {
                    hash = hash * 31 + sequence[i1].code
                }
                return hash
            }
            4 -> {
                val md = ((source as ProgrammeSearchPanel).visibleItems as List<*>)[position] as ProgrammeSearchResult
                // The id hashes the same key that binding later uses in the view tag, so the id
                // and the tag of one result agree.
                val s = ProgrammeSearchPanel.keyOf(md)
                var hash = 1125899906842597L
                for (i1 in 0 until s.length) {
                    hash = hash * 31 + s[i1].code
                }
                return hash
            }
            else -> return super.getItemId(position)
        }
    }

    override fun getItemCount(): Int {
        when (type) {
            0 -> return (source as PosterRow).items.size
            1 -> {
                val e = source as TimelineView
                // Counts the list that matches the current nowNext flag, keeping the count
                // consistent with getItemViewType and onBindViewHolder.
                return ((if (e.nowNext) e.nowNextRows else e.rows) as List<*>).size
            }
            2 -> return ((source as ProgrammePanel).programme as List<*>).size
            3 -> return (source as ChannelGridView).values.size
            4 -> return ((source as ProgrammeSearchPanel).visibleItems as List<*>).size
            else -> return (source as SeasonListView).selection.seasons.size
        }
    }

    /**
     * Only type 5 clears its holders on recycle; other types rebind over whatever the view already
     * shows.
     */
    public override fun onViewRecycled(holder: ViewHolder) {
        when (type) {
            5 -> (holder as CatalogEpisodesModel).clear()
            else -> {}
        }
    }

    public override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (type) {
            0 -> (holder as PosterViewHolder).bind(
                (source as PosterRow).items[position] as CatalogItem
            )
            1 -> {
                val r = source as TimelineView
                val xw = r.timing
                if (holder is NowNextViewHolder) {
                    val v = holder.view
                    val t = (r.nowNextRows as List<*>)[position] as NowNextRow
                    val spanView = v.spanView
                    val timeView = v.timeView
                    val progressBar = v.progressBar
                    val b = t.timing
                    val n = b.pair.now
                    val z = b.pair.next
                    val a2 = t.channel
                    // Tags carry the channel id, so a view can be located by channel whatever its
                    // position.
                    v.tag = "timeline:nowNext:${a2.id}"
                    v.titleView.text = a2.name
                    val detailView = v.detailView
                    detailView.text = n?.title ?: v.context.getString(
                        R.string.guide_no_programme
                    )
                    detailView.setTextColor(
                        if (n == null) ThemeDrawables.currentPalette.noProgrammeText
                        else ThemeDrawables.currentPalette.programmeText
                    )
                    spanView.text = if (n != null) xw.formatTimingSpan(n) else ""
                    // The progress bar is hidden when nothing is airing, though its progress is
                    // still written. Progress is the fraction times the bar's max, truncated, so
                    // 0.37 with max 100 gives 37.
                    progressBar.visibility = if (n == null) View.GONE else View.VISIBLE
                    progressBar.progress = (b.fraction * progressBar.max).toInt()
                    progressBar.progressTintList =
                        ColorStateList.valueOf(ThemeDrawables.currentPalette.progressColor)
                    timeView.text = z?.let { program ->
                        v.context.getString(
                            R.string.guide_timeline_next,
                            program.title
                        )
                    }.orEmpty()
                    timeView.visibility = if (z != null) View.VISIBLE else View.GONE
                    // Empty parts are dropped before joining, so a channel with no next programme
                    // reads as "name, title, span" with no trailing comma.
                    v.setContentDescription(
                        listOf(
                            a2.name,
                            detailView.text,
                            spanView.text,
                            timeView.text
                        ).filter { sequence -> sequence.isNotEmpty() }
                            .joinToString(", ")
                    )
                } else {
                    var s = ""
                    val kc = (r.rows as List<*>)[position] as ProgrammeItem
                    val host = (holder as HostedComponent).host
                    val eg = r.currentState
                    val ng = eg?.visible?.getOrNull(eg.focusedRow)
                    val currentTimeMillis = System.currentTimeMillis()
                    val c = kc.programme
                    val f = c.startMillis
                    // A programme counts as live when start ≤ now < end; the end is exclusive, so
                    // a programme ending exactly now is not live.
                    if (currentTimeMillis < c.endMillis && f <= currentTimeMillis) {
                        s = r.getContext().getString(R.string.programme_live)
                    } else if (ng != null) {
                        val c1 = kc.programme
                        // The !! cannot fail here, since ng is non-null only when eg was non-null.
                        val zs = eg!!.sourceKinds.get(ng.sourceId)
                        if (ProviderUtils.isProgrammeAiringNow(
                                ng, c1,
                                zs ?: ServerType.M3U
                            )
                        ) {
                            s = r.getContext().getString(R.string.programme_archive)
                        }
                    }
                    // Programmes that are neither live nor archived pass an empty label.
                    host.bindText(
                        c.title,
                        xw.formatTimingSpan(c),
                        c.startMillis.toString(),
                        s
                    )
                    host.tag = "timeline:row:${c.startMillis}"
                }
            }
            2 -> {
                val bd = holder as SingleItemWrapper
                val cd = source as ProgrammePanel
                val o1 = (cd.programme as List<*>)[position]
                val u = bd.item
                // Display text and tag id come from the panel's extractor functions, which must
                // accept every item in programme.
                u.text = (cd.nameExtractor as (Any?) -> Any?)(o1) as CharSequence
                u.tag = (cd.key as String) + ":" + (cd.idExtractor as (Any?) -> Any?)(o1)
                val selected = cd.epgViewModel
                // The item equal to the panel's epgViewModel is marked activated and drawn with
                // the selected background; all others get the normal one. Both states are set on
                // every bind, so a recycled view never keeps a stale highlight.
                u.isActivated = o1 == selected
                u.background = ThemeDrawables.createStateDrawable(
                    cd.context,
                    if (o1 == selected) ThemeDrawables.currentPalette.selectedBackground
                    else ThemeDrawables.currentPalette.background
                )
                u.setOnClickListener(ClickHandler2(13, cd, o1))
            }
            3 -> {
                val rn = holder as ChannelResultHolder
                val sn = source as ChannelGridView
                val ng = sn.values[position] as Channel
                val u = rn.row
                u.tag = "search:channel:${ng.id}"
                u.setChannel(ng)
                val u1 = sn.imageSource
                u.setProviderName(sn.dateLabel)
                // At most one programme is passed: the one stored for this channel id, or none.
                u.setProgrammes(listOfNotNull(sn.programmes[ng.id] as Programme?))
                u.setNumber(((sn.dataSource as (Any?) -> Any?)(ng) as Number).toInt())
                u.setTwoLines(false)
                u.setLogo(sn.imageLoader.load(ChannelLogoResolver.channelLogoKey(ng), u1.logoLookupCandidates(ng)))
                // The cursor is the current wall-clock time at bind, so what the row shows depends
                // on when it was bound.
                u.setCursor(System.currentTimeMillis())
                u.setOnClickListener(ClickHandler2(15, sn, ng))
            }
            4 -> {
                val on = source as ProgrammeSearchPanel
                val md = (on.visibleItems as List<*>)[position] as ProgrammeSearchResult
                val s1 = ProgrammeSearchPanel.keyOf(md)
                val zd = holder.itemView as ProgrammeInfoView
                zd.tag = "search:programme:$s1"
                val b = md.programme
                val s2 = b.title
                val xw = on.dateFormatter
                // Shows the clock span from start to end using the formatter's time format and its
                // source context.
                val string = (xw.source as Context).getString(
                    R.string.programme_timing_clock_span,
                    xw.timeFormat.format(Date(b.startMillis)),
                    xw.timeFormat.format(Date(b.endMillis))
                )
                val s3 = xw.formatRemainingTime(Schedules.timing(b, System.currentTimeMillis()))
                // A null remaining-time text becomes an empty string.
                zd.bindText(s2, string, s1, s3 ?: "")
                zd.setOnDetails(DispatchTask11(2, on, md))
                zd.setOnClickListener(ClickHandler2(16, on, md))
                // The click, details and focus callbacks all capture this result, so they are
                // replaced on every bind.
                zd.onFocusChangeListener = FocusListener(zd, on, md, 1)
            }
            else -> {
                val qp = holder as CatalogEpisodesModel
                val up = (source as SeasonListView).selection.seasons[position] as SeasonEntry
                val z = qp.seasonList
                // Clears the holder before rebinding, so episodes from the previous season do not
                // remain.
                qp.clear()
                qp.season = up
                val x = qp.episodesView
                val number = up.number
                x.tag = "catalog:seasonEpisodes:$number"
                // Season numbers of zero or below show the unknown-season text.
                qp.titleView.text = if (number > 0) {
                    z.context.getString(R.string.media_details_season, number)
                } else {
                    z.context.getString(R.string.media_details_season_unknown)
                }
                qp.episodesAdapter.refresh()
                qp.bindEpisodes()
                // Scroll state is cached per season number. Without one, the list is reset to the
                // top, because a recycled episodes list would otherwise keep the previous season's
                // scroll offset.
                val scrollState: Parcelable? = z.cache.get(number) as Parcelable?
                if (scrollState != null) {
                    val layoutManager = x.getLayoutManager()
                    layoutManager?.onRestoreInstanceState(scrollState)
                } else {
                    (x.getLayoutManager() as LinearLayoutManager).scrollToPositionWithOffset(
                        0,
                        0
                    )
                }
            }
        }
    }

    companion object {

        /** The same as [nowNextAt], under the name the now/next click handlers call. */
        @JvmStatic
        fun getNowNextItem(holder: NowNextViewHolder, timeline: TimelineView): NowNextRow? = nowNextAt(holder, timeline)

        /** The same as [rowAt], under the name the row click handler calls. */
        @JvmStatic
        fun findProgrammeItem(holder: HostedComponent, timeline: TimelineView): ProgrammeItem? = rowAt(holder, timeline)

        /** The same as [rowAt], under the name the details callback calls. */
        @JvmStatic
        fun getRowItem(holder: HostedComponent, timeline: TimelineView): ProgrammeItem? = rowAt(holder, timeline)

        @JvmStatic
        fun nowNextAt(holder: NowNextViewHolder, timeline: TimelineView): NowNextRow? {
            // adapterPosition is negative when the holder has no current position, for example
            // while it is being removed or before layout. Such lookups return null rather than a
            // row.
            val b = holder.adapterPosition
            val number = if (b < 0) null else Integer.valueOf(b)
            if (number == null) return null
            // getOrNull also returns null when the position is beyond the current list, which can
            // happen if the list has shrunk.
            return (timeline.nowNextRows as List<*>).getOrNull(number.toInt()) as NowNextRow?
        }

        @JvmStatic
        fun rowAt(holder: HostedComponent, timeline: TimelineView): ProgrammeItem? {
            val b = holder.adapterPosition
            val number = if (b < 0) null else Integer.valueOf(b)
            if (number == null) return null
            // Reads the rows list regardless of the nowNext flag, so it is only meaningful for
            // holders built in programme-row mode.
            return (timeline.rows as List<*>).getOrNull(number.toInt()) as ProgrammeItem?
        }
    }
}
