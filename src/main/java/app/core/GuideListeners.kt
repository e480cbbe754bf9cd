package app.core

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.text.TextUtils
import android.widget.TextView

// The channel guide's (TvGuideView) small listeners and runnables. Each takes the kind R8 gave the
// lambda it stands for; the guide uses the kinds listed on each.

/**
 * Marks a focusable part of the guide while it has focus: a 2dp outline in the accent colour.
 * Kind 6 is the preview, whose resting 1dp outline comes back on blur; kind 8 the programme info,
 * which rests without one.
 */
class FocusOutline(val kind: Int, val view: View, val context: Context) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        view.foreground = when {
            hasFocus -> outline(ThemeDrawables.currentPalette.accent, 2)
            kind == 6 -> outline(ThemeDrawables.currentPalette.outline, 1)
            else -> null
        }
    }

    private fun outline(color: Int, widthDp: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(0)
        drawable.setStroke(DeviceUtils.dpToPx(context, widthDp), color)
        return drawable
    }
}

/**
 * The TV guide's search field ([kind] 3): the keyboard's search or done key closes the keyboard
 * and moves on to the first channel row, or to the change-search button when nothing matched.
 */
class EditorActionHandler(val kind: Int, val guide: TvGuideView) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false
        }
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        if (guide.channelAdapter.items.size > 0) {
            guide.moveFocus(RowFocus(0), false)
        } else {
            guide.searchChangeButton.requestFocus()
        }
        return true
    }
}

/** Kind 8: opens the keyboard on the guide's search field once it has focus. */
class GuideRunnable(val kind: Int, val guide: TvGuideView) : Runnable {
    override fun run() {
        val imm = guide.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(guide.searchField, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** Kind 4: the guide's preview moved, so the screen places the player over it again. */
class CallbackRunnable(val target: ChannelGuideView, val kind: Int) : Runnable {
    override fun run() {
        target.updatePreviewBounds()
    }
}

/** How a guide rail button's text sits: [paddingDp] on both sides. */
class ViewDecoration(val paddingDp: Int)

object ViewHelpers {
    /**
     * Fits a rail button's text: at most [lines] lines, cut off with an ellipsis, with the
     * decoration's side padding.
     */
    fun decorate(lines: Int, decoration: ViewDecoration, view: TextView) {
        view.maxLines = lines
        view.ellipsize = TextUtils.TruncateAt.END
        val pad = DeviceUtils.dpToPx(view.context, decoration.paddingDp)
        view.setPadding(pad, view.paddingTop, pad, view.paddingBottom)
    }
}

/** The guide's saved view states, by view id. */
class ViewStateHolder {
    val states = SparseArray<Parcelable>()
}
