package app.core

import android.content.SharedPreferences
import androidx.media3.ui.SubtitleView

// The names MainActionTask gives the app's own parts.

/** The guide's EPG status panel: the overlay the screen shows (PlayerOverlay.setEpgStatus). */
typealias EpgPanel = PlayerOverlay

/** The overlay the main screen shows, whose EPG status line the activity sets. */
val ChannelGuideView.epgPanel: PlayerOverlay? get() = content

/** Applies the viewer's subtitle style settings to a subtitle view (MediaUtils.applySubtitlePrefs). */
object SubtitleStyles {
    fun apply(view: SubtitleView, prefs: SharedPreferences, isPgs: Boolean) = MediaUtils.applySubtitlePrefs(view, prefs, isPgs)
}

/** An entry of an options sheet: its label and the task a press runs (the sheet's Pair items). */
fun MenuOption(label: String, action: ResultTask): Pair<String, ResultTask> = Pair(label, action)
