package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.Player
import bg.orbit.tv.R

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

    fun createSymbolButtonWithLabel(context: Context, symbol: IconSymbol, label: String, onClick: Function0<*>): LinearLayout =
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

// The playback state as the controls read it: ChannelPlaybackController's state machine and its state.

/** The state of a channel's playback (its mode, buffer and pause). */
typealias PlaybackStatus = ChannelPlaybackState

/** The mode a channel plays in (live pipe, local buffer, ...). */
typealias PlayerStatus = ChannelPlaybackMode

/** The playback's timeshift window, as the controls test for it. */
typealias TimeshiftState = WindowOverlay

/** The join of a local buffer to the live edge, as the controls test for it (isBehindLive). */
typealias BehindLiveState = JoinOverlay

/** The phase of a join (behind, joining, at live). */
typealias BehindStatus = LiveJoinPhase

/** What the join overlay shows. */
val JoinOverlay.info: JoinSnapshot
    get() = snapshot

/** The join's phase and since when it holds. */
val JoinSnapshot.status: LiveJoinState
    get() = joinState

val LiveJoinState.state: LiveJoinPhase
    get() = phase

/** A channel as the controls look up its programmes and archive. */
typealias ChannelProgram = Channel

/** The playback's state machine. */
val ChannelPlaybackController.stateHolder: TimeshiftMachine
    get() = stateMachine

/** The machine's current state (a ChannelPlaybackState). */
val TimeshiftMachine.value: Any?
    get() = secondary

val ChannelPlaybackState.state: ChannelPlaybackMode
    get() = mode

/** Whether the item that plays can be seeked in. */
fun Player.isSeekable(): Boolean = isCurrentMediaItemSeekable

/** How far the live playback is behind the live edge, in ms; negative (unset) when not live. */
fun Player.absolutePosition(): Long = currentLiveOffset

/** Links the views' D-pad left and right to their neighbours in the list. */
fun List<View>.linkViewsHorizontally() = ProviderUtils.linkViewsHorizontally(this)

/** The span of a live stream kept in the timeshift buffer, in wall-clock ms. */
data class BufferRange(val start: Long, val end: Long)

/** Where a seek past the window's earliest point goes: the start command. */
enum class RewindTarget {
    START,
}

/** A seek to a wall-clock time, in ms. */
data class Timestamp(val millis: Long)

/** Which buttons the controls show, by input: the D-pad row, the touch row and the touch More menu. */
object Extras {
    /** Every control in one row; More opens the extra row below it. */
    @JvmField
    val dpadButtons: List<RemoteKey> = listOf(
        RemoteKey.GUIDE, RemoteKey.CHANNELS, RemoteKey.REWIND, RemoteKey.PAUSE, RemoteKey.FORWARD,
        RemoteKey.AUDIO, RemoteKey.SUBTITLES, RemoteKey.FAVORITES, RemoteKey.ARCHIVE, RemoteKey.LIVE,
        RemoteKey.MORE,
    )

    /** The playback buttons; the rest is in the More menu. */
    @JvmField
    val touchButtons: List<RemoteKey> = listOf(
        RemoteKey.CHANNELS, RemoteKey.REWIND, RemoteKey.PAUSE, RemoteKey.FORWARD, RemoteKey.LIVE, RemoteKey.MORE,
    )

    /** What the touch More menu lists (archive and live only when they apply). */
    @JvmField
    val overflowButtons: List<RemoteKey> = listOf(
        RemoteKey.GUIDE, RemoteKey.AUDIO, RemoteKey.SUBTITLES, RemoteKey.FAVORITES, RemoteKey.ARCHIVE, RemoteKey.LIVE,
    )
}

/**
 * The actions of the player controls' buttons, by kind: 0 and 12 go live, 1 and 2 open the guide,
 * 3 toggles the extra row or menu, 4 the channel list, 5 pause and play, 6 and 7 step back and
 * forward, 8 and 16 the audio tracks, 9 and 17 the subtitles, 10 and 18 toggle the playing
 * channel's favourite, 11 and 19 the archive (the channel's programmes by day), 13 back, 14
 * picture-in-picture, 15 the settings, 20 the sleep timer's menu, 21 the playback diagnostics.
 */
class ControlsAction(private val controls: PlayerControls, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val machine = controls.playerHost.value as ChannelGuideView
        val activity = controls.activity
        when (kind) {
            0, 12 -> {
                activity.lastActionTime = android.os.SystemClock.elapsedRealtime()
                activity.dispatchWithDefaults(CommandConstants.SEEK_LIVE)
            }
            1, 2 -> machine.openGuide()
            3 -> controls.toggleOverflow()
            4 -> machine.showChannelList()
            5 -> {
                val player = activity.player ?: return
                if (player.isPlaying) player.pause() else player.play()
                controls.updateControls()
            }
            6 -> controls.seekBy(-1, false)
            7 -> controls.seekBy(1, false)
            8, 16 -> activity.showTrackSheet(C.TRACK_TYPE_AUDIO)
            9, 17 -> activity.showTrackSheet(C.TRACK_TYPE_TEXT)
            10, 18 -> {
                val channel = machine.playingChannel ?: return
                val favorites = activity.getSettings().getChannelAccess().favorites
                favorites.setFavorite(channel.id, channel.id !in favorites.loadFavorites())
                controls.updateControls()
            }
            11, 19 -> activity.openArchive(machine.playingChannel ?: return)
            13 -> activity.onBackPressed()
            14 -> activity.runIfAllowed(PremiumFeature.PIP) { (activity.pipLazy.getValue() as PipController).enterPip() }
            15 -> activity.openSettings()
            20 -> activity.showSleepTimer()
            21 -> activity.showDiagnostics()
            22 -> activity.runIfAllowed(PremiumFeature.MULTIVIEW, Router(28, activity))
        }
    }
}

/** A control's click: its action, after which the controls' hide timer starts over. */
class ControlsClick(private val action: () -> Unit, private val controls: PlayerControls) : () -> Unit {
    override fun invoke() {
        action()
        controls.scheduleHide()
    }
}

/**
 * Clicks the controls pass on, by kind: 0 a button's label clicks the button; 1 a tap on the
 * free area of the full-screen touch controls closes them.
 */
class ClickRelay(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as View).performClick()
            else -> (target as PlayerControls).hideControls()
        }
    }
}

/** A main-row button taking focus (kind 1): it is remembered for the next showing, and hiding waits again. */
class ControlsFocusListener(private val kind: Int, private val controls: PlayerControls, private val button: View) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) return
        val index = controls.buttons.indexOf(button)
        if (index >= 0) {
            controls.lastFocusIndex = index
        }
        controls.scheduleHide()
    }
}

/** One entry of the controls' extra row (D-pad) or More menu (touch): its icon, label and action kind. */
data class OverflowEntry(val icon: IconSymbol, val labelRes: Int, val kind: Int)

/**
 * The extra entries beyond the main buttons: the sleep timer and the playback diagnostics. With
 * D-pad the row also holds picture-in-picture and the settings, which touch shows in its top bar
 * instead.
 */
fun PlayerControls.buildPlayerOverflowEntries(touch: Boolean): List<OverflowEntry> =
    if (touch) {
        emptyList()
    } else {
        listOf(
            OverflowEntry(IconSymbol.PIP, R.string.player_pip, 14),
            OverflowEntry(IconSymbol.SETTINGS, R.string.player_settings, 15),
        )
    } + listOf(
        OverflowEntry(IconSymbol.CLOCK, R.string.web_sleep_timer, 20),
        OverflowEntry(IconSymbol.INFO, R.string.diagnostics_title, 21),
        OverflowEntry(IconSymbol.MULTIVIEW, R.string.main_multiview_3ef8bf, 22),
    )

/** Runs an extra entry's action; kind 1 is the D-pad row, 0 the touch menu. */
class OverflowEntryAction(private val entry: OverflowEntry, private val controls: PlayerControls, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        ControlsAction(controls, entry.kind).invoke()
    }
}

/** Takes the controls off the screen: their layer is removed from the guide's layers. */
fun PlayerControls.hideControls() {
    (playerHost.value as ChannelGuideView).layers.removeLayer(getId())
}

/** The controls' auto-hide, posted after the hide delay. */
class ControlsHide(private val controls: PlayerControls) : Runnable {
    override fun run() = controls.hideControls()
}
