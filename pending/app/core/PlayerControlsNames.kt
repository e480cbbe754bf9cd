package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.TextView

// The names the player controls (PlayerControls) give the view builders and colours they use:
// DeviceUtils's builders and the current palette's colours.

/** DeviceUtils's view builders, taking Kotlin functions where DeviceUtils takes a ResultTask. */
object Dimens {
    fun dpToPx(context: Context, dp: Int): Int = DeviceUtils.dpToPx(context, dp)

    fun createVerticalLayout(context: Context): LinearLayout = DeviceUtils.createVerticalLayout(context)

    fun createHorizontalLayout(context: Context): LinearLayout = DeviceUtils.createHorizontalLayout(context)

    fun createTextViewDefaultSize(context: Context, text: String, size: Float, mask: Int): TextView =
        DeviceUtils.createTextViewDefaultSize(context, text, size, mask)

    fun createStyledTextView(context: Context, text: String, size: Float, color: Int): TextView =
        DeviceUtils.createStyledTextView(context, text, size, color)

    fun createSymbolButtonWithLabel(context: Context, symbol: RemoteKey2, label: String, onClick: Function0<*>): LinearLayout =
        DeviceUtils.createSymbolButtonWithLabel(context, symbol, label, task(onClick))

    /**
     * A sheet titled title with one button per item (label and action); key tags the sheet so it
     * can be found again.
     */
    fun showMenu(context: Context, title: String, items: List<Pair<String, Function0<*>>>, key: String): PanelState =
        DeviceUtils.showSheet(
            context, title, items.map { (label, action) -> Pair(label, task(action)) }, null, 0,
            null, key, null, null, null, null, null, null, 0,
        )

    /** The function as the ResultTask DeviceUtils runs: itself when it is one already. */
    private fun task(action: Function0<*>): ResultTask = action as? ResultTask ?: ResultTask { action(); Unit }
}

/** The player controls' colours, from the current palette. */
object Color {
    /** The middle stop of the controls' fade: the palette's scrim. */
    fun controlsScrimMiddle(): Int = ThemeDrawables.currentPalette.scrimColor

    /** A control's background: the palette's pressed and selected states over baseColor. */
    fun buttonBackground(context: Context, baseColor: Int): Drawable = ThemeDrawables.createStateDrawable(context, baseColor)
}
