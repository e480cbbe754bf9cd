package app.core

import android.net.Uri
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bg.orbit.tv.MainActivity
import bg.orbit.tv.R
import java.util.Date

/**
 * ResultHandler3's kind 0 (an archive page's day list: the day's programmes, filtered and shown as rows), whose
 * only creator is ArchivePage (through ActionFunction kind 4), which nothing in the app constructs; it reads
 * ArchivePage.programmeFilter, which the app does not have. Kept here as written, out of the build (nothing
 * refers to this class).
 */
internal class ResultHandler3Unreached(val kind: Int, val index: Int, val first: Any?, val second: Any?) {
    fun convert(value: Any?): Any {
        when (kind) {
            0 -> {
                val requestId = index
                val page = first as ArchivePage
                val context = page.context
                val day = second as Day2
                val programmes = value as List<Programme>
                // A result for an older request is dropped without touching the page.
                if (requestId == page.requestId) {
                    val container = page.dayList
                    val metrics = ViewHelper.currentUiLayout(context)
                    val textSize = metrics.textSize
                    val now = System.currentTimeMillis()
                    val started = ArrayList<Programme>()
                    for (programme in programmes) {
                        // Keeps programmes that started before now, start inside [startMillis,
                        // endMillis) of the day, and end after they start; e.g. for a day from
                        // 00:00 to 24:00, a show starting 23:30 the day before is left out.
                        if (programme.startTime() < now) {
                            val startMillis = day.startMillis
                            val endMillis = day.endMillis
                            val start = programme.startTime()
                            if (startMillis <= start && start < endMillis) {
                                if (programme.endTime() > programme.startTime()) {
                                    started.add(programme)
                                }
                            }
                        }
                    }
                    val sorted = ListUtils.sortedWith(started, SortComparator(1))
                    // Programmes sharing a start time collapse to the first one in sorted order.
                    val seenStarts = HashSet<Long>()
                    val unique = ArrayList<Programme>()
                    for (programme in sorted) {
                        val added = seenStarts.add(programme.startTime())
                        if (added) {
                            unique.add(programme)
                        }
                    }
                    val filter = page.programmeFilter
                    val visible = ArrayList<Programme>()
                    for (programme in unique) {
                        val result = filter.apply(programme)
                        val matches = result as Boolean
                        if (matches) {
                            visible.add(programme)
                        }
                    }
                    val group = DeviceUtils.createVerticalLayout(context)
                    group.addView(DeviceUtils.createTextViewDefaultSize(context, page.channel.name, metrics.headerSize, 4))
                    group.addView(DeviceUtils.createStyledTextView(context, page.formatDayLabel(day), textSize, ThemeDrawables.currentPalette.mutedColor))
                    val view: ScrollView
                    if (visible.isNotEmpty()) {
                        val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
                        val rows = ArrayList<TextView>(CollectionUtils.sizeOrDefault(visible, 10))
                        for (programme in visible) {
                            val format = timeFormat.format(Date(programme.startTime()))
                            val format2 = timeFormat.format(Date(programme.endTime()))
                            // Row text reads "start – end", two spaces, then the title.
                            val s = "$format \u2013 $format2  ${programme.title()}"
                            val palette = ThemeDrawables.currentPalette
                            val chip = DeviceUtils.createChip(context, s, ThemeDrawables.currentPalette.accentColor, DispatchTask6(5, page, programme))
                            chip.tag = "programme:${programme.startTime()}"
                            chip.gravity = 16
                            chip.textSize = textSize
                            chip.maxLines = 2
                            val chipContext = chip.context
                            chip.minHeight = DeviceUtils.dpToPx(chipContext, metrics.rowHeightDp)
                            chip.contentDescription = s
                            chip.setTextColor(ThemeDrawables.chipColors())
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height
                            // wrapping the text.
                            val params = LinearLayout.LayoutParams(-1, -2)
                            val context2 = context
                            params.topMargin = DeviceUtils.dpToPx(context2, 6)
                            group.addView(chip, params)
                            rows.add(chip)
                        }
                        ProviderUtils.linkViewsVertically(rows, null)
                        view = ScrollView(context)
                        view.addView(group)
                        // Walks back from the end. After previous(), nextIndex() is the index just
                        // returned, e.g. a match at the 5th of 5 rows gives 4; no match gives -1,
                        // which falls back to row 0.
                        val iterator = visible.listIterator(visible.size)
                        var lastStarted = -1
                        while (true) {
                            if (!iterator.hasPrevious()) {
                                lastStarted = -1
                                break
                            }
                            val previous = iterator.previous()
                            val previousProgramme = previous as Programme
                            if (previousProgramme.startTime() < now) {
                                lastStarted = iterator.nextIndex()
                                break
                            }
                        }
                        val pastIndex = if (lastStarted < 0) 0 else lastStarted
                        val target = rows[pastIndex]
                        // The flag is cleared here, so only the first display of the page takes
                        // this branch.
                        if (page.firstShow) {
                            page.firstShow = false
                            view.post(ScrollFocusTask(target, view))
                        } else {
                            view.post(ScrollFocusTask(view, target))
                        }
                    } else {
                        val emptyView = DeviceUtils.createTextViewFromResource(context, R.string.archive_empty_day, textSize, ThemeDrawables.currentPalette.mutedColor)
                        emptyView.setPadding(0, CoreUtils.getThemeAttr(emptyView, "getContext(...)", 12), 0, 0)
                        group.addView(emptyView)
                        // An empty day also clears the flag, so a later non-empty day takes the
                        // second branch.
                        page.firstShow = false
                        view = ScrollView(context)
                        view.addView(group)
                    }
                    container.setContent(view)
                }
            }
        }
        return Unit
    }
}
