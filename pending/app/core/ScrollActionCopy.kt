package app.core

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

/**
 * Kinds that stood in ScrollAction and that no class of the app creates, moved out unchanged:
 * RecyclerView's fast scroller (2, the scroller copy ScrollbarDecoration) and an overlay redraw (3)
 * whose view the app does not hold. A copy that stays out of the build with the other library
 * copies.
 */
class ScrollActionCopy(@JvmField val listenerKind: Int, @JvmField val target: Any?) :
        RecyclerView.OnScrollListener() {
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {

        when (listenerKind) {

            2 -> {
                val animatedView = target as AnimatedView
                val horizontal = view.computeHorizontalScrollOffset()
                val vertical = view.computeVerticalScrollOffset()
                val rangePixels = animatedView.minVisibleSize
                val verticalRange = animatedView.recyclerView.computeVerticalScrollRange()
                val verticalTrackLength = animatedView.verticalTrackLength

                // An axis counts as scrollable when its content is longer than the track and the
                // track is at least minVisibleSize.
                animatedView.verticalScrollable =
                        verticalRange - verticalTrackLength > 0 && verticalTrackLength >= rangePixels

                val horizontalRange = animatedView.recyclerView.computeHorizontalScrollRange()
                val horizontalTrackLength = animatedView.horizontalTrackLength

                animatedView.horizontalScrollable =
                        horizontalRange - horizontalTrackLength > 0 && horizontalTrackLength >= rangePixels

                // If neither axis can scroll, the indicator is forced to state 0.
                if (!animatedView.verticalScrollable &&
                    !animatedView.horizontalScrollable) {
                    if (animatedView.scrollState != 0) {
                        animatedView.setScrollState(0)
                    }
                } else {
                    if (animatedView.verticalScrollable) {
                        // For example, offset 600, track 400 and range 1600 give (600 + 200) * 400
                        // / 1600 = 200.
                        animatedView.verticalThumbOffset =
                                ((vertical.toFloat() + verticalTrackLength.toFloat() / 2.0f) *
                                        verticalTrackLength.toFloat() / verticalRange.toFloat()).toInt()

                        // The thumb length is track² / range, capped at the track. For example,
                        // 400 * 400 / 1600 = 100.
                        animatedView.verticalThumbLength =
                                min(verticalTrackLength, verticalTrackLength * verticalTrackLength / verticalRange)
                    }

                    if (animatedView.horizontalScrollable) {
                        animatedView.horizontalThumbOffset =
                                ((horizontal.toFloat() + horizontalTrackLength.toFloat() / 2.0f) *
                                        horizontalTrackLength.toFloat() / horizontalRange.toFloat()).toInt()

                        animatedView.horizontalThumbLength =
                                min(horizontalTrackLength, horizontalTrackLength * horizontalTrackLength / horizontalRange)
                    }

                    val state = animatedView.scrollState

                    // Only states 0 and 1 move to 1. Any other state is left untouched.
                    if (state == 0 || state == 1) {
                        animatedView.setScrollState(1)
                    }
                }
            }

            3 -> {
                val overlay = target as ScrollIndicatorView

                // While suppressed, scrolling does not redraw the overlay.
                if (!overlay.suppressed) {
                    overlay.invalidate()
                }
            }

        }
    }
}
