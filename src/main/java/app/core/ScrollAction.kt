/*
 * Serves as one RecyclerView scroll listener whose behaviour depends on listenerKind, with target
 * cast to the type each kind expects. When scrolling settles, kinds 4 to 8 refresh visible items,
 * or for kind 4 restore a poster row's scroll. Kinds 5 to 8 also refresh on every scroll step.
 * Kind 6 gates its refreshes on the stage's nowNext flag and marks dayChanged when a drag starts.
 * Kind 0 reports the visible range on each step, and kind 1 keeps the programme guide's anchor in
 * step with the first visible programme and signals when a moving list hits its start or end.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

/**
 * Any kind with no branch in a callback does nothing there. For example, kind 4 is ignored by
 * onScrolled, and kinds 0 and 1 are ignored by onScrollStateChanged.
 */
class ScrollAction(@JvmField val listenerKind: Int, @JvmField val target: Any?) :
        RecyclerView.OnScrollListener() {
    /**
     * Reacts only to state transitions: SCROLL_STATE_IDLE triggers the refreshes, and
     * SCROLL_STATE_DRAGGING sets kind 6's flag.
     */
    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        when (listenerKind) {
            4 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (target as PosterRow).restoreScroll()
                }
            }

            5 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((target as GuideView).callbacks).refreshVisibleItems()
                }
            }

            6 -> {
                val stage = target as InterceptorStage
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // dayChanged is set as soon as a user drag begins, whatever nowNext holds.
                    // Nothing in this listener clears it.
                    stage.dayChanged = true
                }

                if (stage.nowNext && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (stage.callbacks).refreshVisibleItems()
                }
            }

            7 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (target as ProgrammeBrowseView).dataSource.refreshVisibleItems()
                }
            }

            8 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((target as ScheduleListView).callbacks).refreshVisibleItems()
                }
            }
        }
    }

    /**
     * Called for each scroll step with the pixel deltas; only kind 1 reads dy.
     */
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {

        when (listenerKind) {

            0 -> {
                val activeTab = target as ChannelPanel
                activeTab.reportVisibleRange()
            }

            1 -> {
                val guide = target as ProgrammeGuideView
                val layoutManager = guide.rowLayoutManager
                val c = guide.callbacks
                val guideState = guide.guideState

                // guideState, the focused row, dayState and its query are each optional, and any
                // missing link stops the work. getOrNull turns an out-of-range focusedRow into
                // null.
                if (guideState != null) {
                    val arrayList = guideState.visible

                    val row = arrayList.getOrNull(
                            guideState.focusedRow
                    )

                    if (row != null) {
                        val f = guideState.dayState

                        if (f != null) {
                            val query = f.query

                            // Proceeds only when the day query targets the focused row, compared
                            // through a SourceChannelKey built from the row's sourceId and id.
                            if (query != null && query.key == SourceChannelKey(row.sourceId, row.id)) {
                                // findFirstVisibleItemPosition returns -1 (NO_POSITION) when
                                // nothing is laid out, and the range check rejects it.
                                val corProgIdx = layoutManager.findFirstVisibleItemPosition()
                                val list = guide.rowAdapter.currentList

                                if (corProgIdx >= 0 && corProgIdx < list.size) {
                                    // Scans forward from the first visible position to the first
                                    // ProgrammeItem, skipping other item types. For example, if
                                    // positions 3 and 4 hold other items and 5 holds a programme,
                                    // 5 is chosen. When no programme is found, nothing more
                                    // happens.
                                    val indexToCheck = corProgIdx until list.size

                                    val iter = indexToCheck.iterator()

                                    var newFirstVisibleProgramme: Any? =
                                            null

                                    while (true) {
                                        if (iter.hasNext() == false) {
                                            break
                                        }

                                        val idx = iter.next()

                                        if (list[idx] is ProgrammeItem) {
                                            newFirstVisibleProgramme = idx

                                            break
                                        }
                                    }

                                    val corProgIdxNum =
                                            newFirstVisibleProgramme as Int?

                                    if (corProgIdxNum != null) {
                                        val corProgIdx2 = corProgIdxNum

                                        val firstProg = list[corProgIdx2] as ProgrammeItem
                                        // The programme's view must still be laid out; when
                                        // findViewByPosition returns null, both the anchor update
                                        // and the edge check are skipped.
                                        val v = layoutManager.findViewByPosition(
                                                corProgIdx2
                                        )

                                        if (v != null) {
                                            val prog = firstProg.key

                                            // The anchor pairs the programme key with the view's
                                            // top pixel offset, so it records which programme is
                                            // first and where it sits.
                                            val newAnchor =
                                                    ProgrammeAnchor(
                                                            prog,
                                                            v.top
                                                    )

                                            // The executor, its dispatcher and the current state
                                            // are each optional. Any null skips the anchor update
                                            // but not the edge check below.
                                            val w = c.closeableExecutor

                                            if (w != null) {
                                                val wc = w.dispatcher

                                                if (wc != null) {
                                                    val zc = wc.currentState

                                                    if (zc != null) {
                                                        val j = zc.window

                                                        val savedAnchor = j.getSavedAnchor(prog)

                                                        // The state changes only when the anchor moved and
                                                        // the window already holds a saved anchor for this
                                                        // programme, whose date the new window keeps. The
                                                        // new state is stored on the dispatcher before it is
                                                        // passed to the listener.
                                                        if (newAnchor != zc.anchor && savedAnchor != null) {
                                                            val newTimeWindowState = zc.copy(
                                                                    anchor = newAnchor,
                                                                    window = j.withAnchor(
                                                                            savedAnchor.date,
                                                                            newAnchor
                                                                    ))

                                                            wc.currentState = newTimeWindowState

                                                            wc.listener.convert(newTimeWindowState)
                                                        }
                                                    }
                                                }
                                            }

                                            // Edge signals fire only while the list is moving. dy
                                            // > 0 with no room below reports END, dy < 0 with no
                                            // room above reports START, and dy of 0 reports
                                            // nothing.
                                            if (view.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                                                if (dy > 0 && !view.canScrollVertically(1)) {
                                                    c.onEdgeReached(
                                                            RangeEdge.END
                                                    )

                                                    return
                                                }

                                                if (dy < 0 && !view.canScrollVertically(-1)) {
                                                    c.onEdgeReached(
                                                            RangeEdge.START
                                                    )

                                                    return
                                                }
                                            }

                                            return
                                        }
                                    }

                                    return
                                }

                                return
                            }
                        }
                    }
                }
            }

            // Kinds 5 to 8 refresh on every scroll step as well as on idle, so refreshVisibleItems
            // runs repeatedly during a fling.
            5 -> {
                ((target as GuideView).callbacks).refreshVisibleItems()
            }

            6 -> {
                val stage = target as InterceptorStage

                // Kind 6 refreshes here only when nowNext is set; dayChanged is handled in
                // onScrollStateChanged.
                if (stage.nowNext) {
                    (stage.callbacks).refreshVisibleItems()
                }
            }

            7 -> {
                (target as ProgrammeBrowseView).dataSource.refreshVisibleItems()
            }

            8 -> {
                ((target as ScheduleListView).callbacks).refreshVisibleItems()
            }

            else -> {
            }
        }
    }
}
