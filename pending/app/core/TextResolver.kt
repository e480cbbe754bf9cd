package app.core

import android.content.Context

// The names the channel guide (GuideView2) gives the guide's own types: its channel load, its
// heading text and the places focus can rest on.

typealias ChannelLoad = ChannelLoadState
typealias HeadingText = EmptyStateText
typealias ProgrammeRowDiff = ProgrammeDiffCallback

typealias RailFocus = RailIndex
typealias RowFocus = ChannelRow
typealias HeaderActionFocus = IndexedActions

/** The row a RowFocus names, under the index the guide reads. */
val ChannelRow.index: Int get() = row

val PreviewFocus: Action2 = PreviewState.PREVIEW
val InfoFocus: Action2 = InfoMode.INFO

/** Resolves a heading or an empty-list message against the context. */
object TextResolver {
    fun resolve(text: EmptyStateText, context: Context): String = CommonUtils2.resolveText(text, context)
}

// The view builders as the guide's Kotlin views call them: DeviceUtils's own.

fun Context.dpToPx(dp: Int): Int = DeviceUtils.dpToPx(this, dp)

fun HorizontalLayout(context: Context): android.widget.LinearLayout = DeviceUtils.createHorizontalLayout(context)

fun createDefaultChipFromResource(textRes: Int, context: Context, onClick: ResultTask): ActionButton =
    DeviceUtils.createDefaultChipFromResource(textRes, context, onClick)
