package app.core

import android.content.SharedPreferences
import androidx.media3.ui.SubtitleView

// The names MainActionTask gives the app's own parts.

/** The guide's EPG status panel: the overlay the screen shows (PlayerOverlay.setEpgStatus). */
typealias EpgPanel = PlayerOverlay

/** The overlay the main screen shows, whose EPG status line the activity sets. */
val ChannelGuideView.epgPanel: PlayerOverlay? get() = content

/** The subtitle style page: its rows, the style values it stores, and the callback that applies them. */
typealias SubtitleStyleDialog = SettingsPage

/** Applies the viewer's subtitle style settings to a subtitle view (MediaUtils.applySubtitlePrefs). */
object SubtitleStyles {
    fun apply(view: SubtitleView, prefs: SharedPreferences, isPgs: Boolean) = MediaUtils.applySubtitlePrefs(view, prefs, isPgs)
}

/** An entry of an options sheet: its label and the task a press runs (the sheet's Pair items). */
fun MenuOption(label: String, action: ResultTask): Pair<String, ResultTask> = Pair(label, action)

/** Closes the player's overlays on the main screen (ChannelGuideView.dismissOverlays). */
fun ChannelGuideView.hideOverlays() = dismissOverlays()

/**
 * The recording-conflict sheets open on a capture host, by task id: the host's first slot (its
 * second holds the activity the sheets show on).
 */
val DataHolder.sheets: Any? get() = first

/** Where a seek target points: its absolute time in ms. */
val Target.position: Long get() = absoluteTimeMs

/** Whether playback runs on once the seek target is reached (it was not paused). */
val Target.autoplay: Boolean get() = !paused
