/*
 * Builds and drives the playback controls overlay: a panel with title, subtitle, a time row, a
 * seek bar scaled 0–1000 and a row of action buttons. In touch mode it becomes a full-screen frame
 * with a button panel at the top; in D-pad mode it is a bottom strip with a hidden overflow row.
 * updateControls reads the ChannelGuideView in playerHost and its player to refresh texts, button
 * visibility and bar progress. onKeyEvent and seekBy turn presses into a previewed target held in
 * pendingSeek and seekWindow; the handlers copy both, call resetSeek, then pass them to
 * commitSeek, which hands the seek to MainActivity. A posted hideRunnable is re-armed by
 * scheduleHide after each interaction.
 */
package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import bg.orbit.tv.MainActivity
import bg.orbit.tv.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every view is kept in a field so later refreshes can restyle, re-parent or hide it.
 * playerHost.value is cast to ChannelGuideView at each use, so it must hold one for as long as
 * this overlay lives.
 */
class PlayerControls(
    val activity: MainActivity,
    val playerHost: TypedHolder,
) : OverlayView {
    /**
     * Fixed at construction. It picks which of the two layouts init builds and which button list
     * is used. It also decides whether updateLayout, the menu branch of toggleOverflow and the
     * touch paddings in applyMetrics take effect, so a change of input mode needs a new instance.
     */
    val touchMode = (playerHost.value as ChannelGuideView).deviceMetrics.inputSource == InputMode.TOUCH

    /**
     * In D-pad mode this panel is the whole overlay; in touch mode it is the bottom half of root.
     * In both modes it is the view on which hideRunnable is posted and removed.
     */
    val infoPanel = Dimens.createVerticalLayout(activity)
    /**
     * Touch-only top panel. buttonRow holds back, PiP and settings, and extraRow receives the
     * title and subtitle when updateLayout finds the player fullscreen.
     */
    val buttonPanel = Dimens.createVerticalLayout(activity)
    val buttonRow = Dimens.createHorizontalLayout(activity)
    val extraRow = Dimens.createVerticalLayout(activity)
    /**
     * Touch-mode container that stacks buttonPanel at the top and infoPanel at the bottom; getView
     * returns it only when touchMode is true.
     */
    val root = FrameLayout(activity)
    val titleView = Dimens.createTextViewDefaultSize(activity, "", (playerHost.value as ChannelGuideView).deviceMetrics.titleSize, 4)
    val subtitleView = Dimens.createTextViewDefaultSize(activity, "", (playerHost.value as ChannelGuideView).deviceMetrics.subtitleSize, 4)
    /**
     * timeView shows the timeline, or the scrub time while previewing. infoView shows one-line
     * hints, such as why seeking is refused or that the preview hit the start of the buffer.
     */
    val timeView = Dimens.createStyledTextView(activity, "", (playerHost.value as ChannelGuideView).deviceMetrics.timeSize, ThemeDrawables.currentPalette.accent)
    val infoView = Dimens.createStyledTextView(activity, "", (playerHost.value as ChannelGuideView).deviceMetrics.timeSize, ThemeDrawables.currentPalette.secondaryText)
    val seekBar = SeekBar(activity)
    /**
     * Main-row buttons in creation order. Each carries its label resource id as its tag, which
     * onKeyEvent, toggleOverflow and updateStepLabels use to find the rewind, forward and more
     * buttons.
     */
    val buttons = mutableListOf<View>()
    /**
     * Entries of the D-pad overflow row. The list stays empty in touch mode, where the overflow is
     * a menu built on demand.
     */
    val overflowItems = mutableListOf<View>()
    /**
     * Acceleration state for repeated seeks. attempt counts presses in the current burst and
     * delayMillis holds the wall-clock time of the previous press; resetSeek zeroes both.
     */
    val seekState = Backoff()
    /**
     * Index into the full buttons list, not the shown subset. pause() and the seek-bar exit use it
     * to restore focus, and fall back to the first shown button when that one is hidden.
     */
    var lastFocusIndex = 0
    /**
     * Absolute wall-clock time in ms that the preview points at; null when nothing is pending. It
     * is committed on Enter release after a hold, or on Enter over the seek bar.
     */
    var pendingSeek: Long? = null
    /**
     * Window in effect while scrubbing, which seekBy may extend further back than getSeekWindow's
     * start. It is stored beside the preview so the bar keeps the bounds the user saw.
     */
    @get:JvmName("savedSeekWindow") @set:JvmName("saveSeekWindow")
    var seekWindow: ScrubWindow? = null
    /**
     * While true, scheduleHide posts nothing and updateControls no longer moves the bar from
     * playback.
     */
    var scrubbing = false
    /**
     * Set by show() to hold the controls open; pause() and resume() clear it.
     */
    var suspended = false
    /**
     * visible is set by pause() and cleared by dismiss(), and scheduleHide posts only while it is
     * true. active gates focus requests and isFocusable.
     */
    var visible = false
    var active = false
    /**
     * Filled by addButton when the matching key is in the configured list; each stays null
     * otherwise, so every use is null-safe.
     */
    var pauseButton: LinearLayout? = null
    var pauseLabel: TextView? = null
    var liveButton: LinearLayout? = null
    var archiveButton: LinearLayout? = null
    var rewindLabel: TextView? = null
    var forwardLabel: TextView? = null
    var pipButton: LinearLayout? = null

    /**
     * The rewind or forward button held down with a repeating Enter. While it is set, the next
     * Enter release commits the preview instead of acting as a click.
     */
    var pressedView: View? = null
    /**
     * Every path that posts this first removes it, so at most one hide is pending.
     */
    val hideRunnable = ControlsHide(this)
    /**
     * Created only in D-pad mode. It starts GONE, toggleOverflow opens and closes it, and
     * dismiss() and Back close it.
     */
    var overflowScroll: HorizontalScrollView? = null

    /**
     * The shared info panel is built first, then the buttons from the configured key list. In
     * D-pad mode both rows go into scroll views inside infoPanel. In touch mode the row goes
     * straight into infoPanel, and root wraps it below a top button panel.
     */
    init {
        val machine = playerHost.value as ChannelGuideView
        // The 42 dp sides apply on wide screens and 20 dp on others. The 60 dp top sits over the
        // transparent start of the gradient set below, so the scrim fades in above the title.
        infoPanel.setPaddingRelative(
            Dimens.dpToPx(activity, if (machine.deviceMetrics.isWide()) 42 else 20),
            Dimens.dpToPx(activity, 60),
            Dimens.dpToPx(activity, if (machine.deviceMetrics.isWide()) 42 else 20),
            Dimens.dpToPx(activity, 28),
        )
        // Runs from fully transparent at the top, through the middle scrim colour, to the palette
        // background at the bottom. applyMetrics rebuilds the same gradient from the palette
        // current at that time.
        infoPanel.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0, Color.controlsScrimMiddle(), ThemeDrawables.currentPalette.background),
        )
        // Each view stays on one line and scrolls as an endless marquee (-1). isSelected must be
        // true for a marquee to run without focus, and these views never take focus.
        listOf(titleView, subtitleView).forEach { textView ->
            textView.setSingleLine(true)
            textView.ellipsize = TextUtils.TruncateAt.MARQUEE
            textView.marqueeRepeatLimit = -1
            textView.isSelected = true
        }
        infoPanel.addView(titleView)
        // The subtitle keeps a fixed 34 dp height; updateLayout uses the same height when it moves
        // the subtitle.
        infoPanel.addView(subtitleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dpToPx(activity, 34)))
        val timeRow = Dimens.createHorizontalLayout(activity)
        // timeView and infoView both have weight 1, so each takes half the row and long hints are
        // cut with an ellipsis.
        timeRow.addView(timeView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        infoView.gravity  = Gravity.END
        infoView.maxLines = 1
        infoView.ellipsize = TextUtils.TruncateAt.END
        timeRow.addView(infoView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        infoPanel.addView(timeRow)

        seekBar.setOnSeekBarChangeListener(SeekBarListener(this))
        // A max of 1000 puts progress on a per-mille scale. updateControls maps VOD position and
        // programme elapsed time onto 0–1000; for example, 30 minutes into a 60-minute programme
        // gives 500.
        seekBar.max = 1000
        seekBar.progressTintList = ColorStateList.valueOf(ThemeDrawables.currentPalette.accent)
        infoPanel.addView(seekBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dpToPx(activity, 24)).apply {
            topMargin = Dimens.dpToPx(activity, 12)
            bottomMargin = Dimens.dpToPx(activity, 12)
        })

        val row = Dimens.createHorizontalLayout(activity)
        val overflowRow = Dimens.createHorizontalLayout(activity)
        // Keys without a case below are skipped, so the buttons appear in the order of the chosen
        // list.
        val selection = if (touchMode) Extras.touchButtons else Extras.dpadButtons

        selection.forEach { key ->
            when (key) {
                RemoteKey.GUIDE -> addButton(activity, this, row, buttons, IconSymbol.TV, R.string.player_guide, ControlsAction(this, 2))
                RemoteKey.CHANNELS -> addButton(activity, this, row, buttons, IconSymbol.LIST, R.string.player_channels, ControlsAction(this, 4))
                RemoteKey.PAUSE -> addButton(activity, this, row, buttons, IconSymbol.PAUSE, R.string.player_pause, ControlsAction(this, 5))
                RemoteKey.REWIND -> addButton(activity, this, row, buttons, IconSymbol.BACK, R.string.player_rewind, ControlsAction(this, 6))
                RemoteKey.FORWARD -> addButton(activity, this, row, buttons, IconSymbol.FORWARD, R.string.player_forward, ControlsAction(this, 7))
                RemoteKey.AUDIO -> addButton(activity, this, row, buttons, IconSymbol.AUDIO, R.string.player_audio, ControlsAction(this, 8))
                RemoteKey.SUBTITLES -> addButton(activity, this, row, buttons, IconSymbol.SUBTITLE, R.string.player_subtitles, ControlsAction(this, 9))
                RemoteKey.FAVORITES -> addButton(activity, this, row, buttons, IconSymbol.STAR, R.string.player_favorites, ControlsAction(this, 10))
                RemoteKey.ARCHIVE -> addButton(activity, this, row, buttons, IconSymbol.HISTORY, R.string.player_archive, ControlsAction(this, 11))
                RemoteKey.LIVE -> addButton(activity, this, row, buttons, IconSymbol.LIVE, R.string.player_live, ControlsAction(this, 12))
                RemoteKey.MORE -> addButton(activity, this, row, buttons, IconSymbol.MORE, R.string.nav_more, ControlsAction(this, 3))
                else -> {}
            }
            // Runs right after the forward button exists, so its label switches to the step text.
            // The rewind label is updated too if rewind was created earlier; otherwise it is still
            // null here and keeps its plain label.
            if (key == RemoteKey.FORWARD) {
                updateStepLabels()
            }
        }

        if (!touchMode) {
            // D-pad branch: both rows sit in scroll views without bars, because each D-pad item
            // has a fixed width and the row can be wider than the screen.
            buttons.linkViewsHorizontally()
            // Overflow entries get their own row. addButton attaches the focus listener only to
            // views added to buttons, so these entries get none.
            buildPlayerOverflowEntries(false).forEach { entry ->
                addButton(activity, this, overflowRow, overflowItems, entry.icon, entry.labelRes, OverflowEntryAction(entry, this, 1))
            }
            overflowItems.linkViewsHorizontally()
            infoPanel.addView(HorizontalScrollView(activity).apply {
                isHorizontalScrollBarEnabled = false
                addView(row)
            })
            overflowScroll = HorizontalScrollView(activity).apply {
                isHorizontalScrollBarEnabled = false
                addView(overflowRow)
                // The overflow row starts hidden; D-pad DOWN from the main row reaches it only
                // after toggleOverflow shows it.
                visibility = View.GONE
            }
            infoPanel.addView(overflowScroll, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = Dimens.dpToPx(activity, 4) })
        } else {
            infoPanel.addView(row, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            ))
            buttonRow.addView(
                Dimens.createSymbolButtonWithLabel(activity, IconSymbol.BACK, activity.getString(R.string.catalog_back_f6dab0), ControlsAction(this, 13)).apply { tag = "player:back" },
                LinearLayout.LayoutParams(
                    Dimens.dpToPx(activity, 48),
                    Dimens.dpToPx(activity, 48),
                ),
            )
            // The weighted spacer pushes the PiP and settings buttons to the end of the row, with
            // back alone at the start.
            buttonRow.addView(View(activity), LinearLayout.LayoutParams(0, 1, 1f))
            pipButton = Dimens.createSymbolButtonWithLabel(activity, IconSymbol.PIP, activity.getString(R.string.player_pip), ControlsAction(this, 14)).apply { tag = "player:pip" }
            buttonRow.addView(pipButton,
                LinearLayout.LayoutParams(Dimens.dpToPx(activity, 48), Dimens.dpToPx(activity, 48)),
            )
            buttonRow.addView(
                Dimens.createSymbolButtonWithLabel(activity, IconSymbol.SETTINGS, activity.getString(R.string.player_settings), ControlsAction(this, 15)).apply { tag = "player:settings" },
                LinearLayout.LayoutParams(
                    Dimens.dpToPx(activity, 48),
                    Dimens.dpToPx(activity, 48)),
            )
            buttonPanel.addView(buttonRow, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dpToPx(activity, 48),
            ))
            buttonPanel.addView(extraRow, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            ))

            // The button panel is anchored to the top and the info panel to the bottom of the
            // full-screen frame.
            root.addView(buttonPanel, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP,
            ))
            root.addView(infoPanel, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM,
            ))

            buttonPanel.setPaddingRelative(
                Dimens.dpToPx(activity, 20),
                Dimens.dpToPx(activity, 20),
                Dimens.dpToPx(activity, 20),
                Dimens.dpToPx(activity, 28),
            )
            // This gradient is the mirror of infoPanel's: opaque at the top and fading to
            // transparent towards the middle of the screen.
            buttonPanel.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ThemeDrawables.currentPalette.background, Color.controlsScrimMiddle(), 0),
            )
            // Touch mode uses a 20 dp top padding instead of the 60 dp set earlier; applyMetrics
            // keeps the same split.
            infoPanel.setPaddingRelative(
                Dimens.dpToPx(activity, 20), Dimens.dpToPx(activity, 20),
                Dimens.dpToPx(activity, 20), Dimens.dpToPx(activity, 28),
            )
            // setOnClickListener makes root clickable, so updateLayout must run after it to set
            // the real value from the fullscreen state.
            root.setOnClickListener(ClickRelay(1, this))
            updateLayout()
        }
    }

    override fun attach(context: Context) {}

    /**
     * Touch mode covers the whole parent; D-pad mode wraps its content and sits at the bottom,
     * matching the view that getView returns.
     */
    override fun createLayoutParams(context: Context): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (touchMode) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            if (touchMode) Gravity.NO_GRAVITY else Gravity.BOTTOM,
        )
    }

    override fun isReady(): Boolean = false
    override fun isShowing(): Boolean = true
    override fun isEnabled(): Boolean = false

    /**
     * Focus eligibility follows active, which dismiss() clears.
     */
    override fun isFocusable(): Boolean {
        return active
    }

    override fun isDismissable(): Boolean = false
    override fun isVisible(): Boolean = false
    override fun isSelected(): Boolean = CoreUtils.isReady(this)

    override fun setData(data: Any?) {}

    /**
     * Marks the overlay visible, lifts any hold and starts the hide timer. When active, focus goes
     * to the button at lastFocusIndex if it is shown, else to the first shown one, which skips
     * hidden live and archive items.
     */
    override fun pause() {
        visible = true
        suspended = false
        scheduleHide()

        if (active) {
            (
                buttons.getOrNull(lastFocusIndex)
                    ?.takeIf { it.isShown }
                    ?: buttons.firstOrNull { it.isShown }
                )?.requestFocus()
        }
    }

    /**
     * Lifts a hold from show() and re-arms the timer; visible is not touched, so nothing is posted
     * after dismiss().
     */
    override fun resume() {
        suspended = false
        scheduleHide()
    }

    /** Pushed, the controls show as pause() shows them: their hide timer starts (show() would hold it). */
    override fun onPushed() = pause()

    /**
     * Drops any uncommitted preview without seeking. It also collapses the overflow row, so the
     * next showing starts on the main row, and cancels the pending hide.
     */
    override fun dismiss() {
        visible = false
        active = false
        resetSeek()

        overflowScroll?.visibility = View.GONE
        infoPanel.removeCallbacks(hideRunnable)
    }

    /**
     * Holds the controls open: suspended makes scheduleHide post nothing until pause() or resume()
     * runs.
     */
    override fun show() {
        suspended = true
        infoPanel.removeCallbacks(hideRunnable)
    }

    override fun hide() {}

    /**
     * Checks run in a fixed order and the first match wins. They are: Enter release after a hold,
     * channel keys, held Enter on rewind or forward, Enter on the seek bar, arrows in the overflow
     * row, arrows in the main row, left/right on the seek bar, and up/down on the seek bar.
     * Anything else returns false to the caller.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        val machine = playerHost.value as ChannelGuideView
        // Button tags are label resource ids, so this list matches the rewind and forward buttons
        // by tag, not by key code.
        val keyCodes = listOf(R.string.player_rewind, R.string.player_forward)
        val keyCode = event.keyCode
        // Centre, Enter and numpad Enter are all treated as the same confirm key.
        val isEnd = keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
        // A short press never sets pressedView. Its release falls through to the key-down check
        // below and returns false, leaving the click to the button itself.
        if (event.action == KeyEvent.ACTION_UP && isEnd && pressedView != null) {
            // Both values are copied first because resetSeek nulls the fields before commitSeek
            // needs them.
            val seekTo    = pendingSeek
            val savedEn= seekWindow
            resetSeek()
            if (seekTo    != null && savedEn != null) {
                commitSeek(savedEn, seekTo)
            }
            updateControls()
            scheduleHide()
            return true
        }

        // Everything below acts on key down only.
        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }

        when (keyCode) {
            KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                // Channel up moves by +1 and channel down by -1, whatever has focus.
                machine.changeChannel(if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) 1 else -1)
                return true
            }
        }

        // A repeatCount above 0 means Enter is being held. The first press (repeat 0) is left to
        // the button's click action, and each repeat moves the preview one step in the button's
        // direction.
        if (isEnd && event.repeatCount > 0) {
            val concurrentFxView = buttons.firstOrNull { it.hasFocus() && it.tag in keyCodes }
            if (concurrentFxView != null) {
                pressedView = concurrentFxView
                seekBy(if (concurrentFxView.tag == R.string.player_forward) 1 else -1, false)
                return true
            }
        }

        // Enter over the seek bar commits the preview if one exists. The key is consumed either
        // way, so the bar never receives a click.
        if (seekBar.hasFocus() && isEnd) {
            val seekTo = pendingSeek
            if (seekTo != null) {
                val savedEn = seekWindow
                resetSeek()
                if (savedEn != null) {
                    commitSeek(savedEn, seekTo)
                }
                updateControls()
                scheduleHide()
            }
            return true
        }

        // DPAD_UP through DPAD_RIGHT are consecutive key codes, so this lets only the four arrows
        // through.
        if (keyCode !in KeyEvent.KEYCODE_DPAD_UP..KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false
        }

        // Main-row navigation uses only shown buttons, so GONE live and archive items are skipped;
        // the overflow row always uses all of its entries.
        val currentButtons = buttons.filter { it.isShown }
        val buttonIndex = overflowItems.indexOfFirst { it.hasFocus() }
        if (buttonIndex >= 0) {
            when (keyCode) {
                // Up from the overflow row returns to the more button that opened it, or to the
                // last shown button if there is none.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    (
                        buttons.firstOrNull { it.tag == R.string.nav_more }
                            ?: currentButtons.lastOrNull()
                        )?.requestFocus()
                }
                // Left and right are clamped at both ends. For example, LEFT on index 0 stays on
                // 0, and RIGHT on the last entry stays there. DOWN has no case but is still
                // consumed.
                KeyEvent.KEYCODE_DPAD_LEFT -> overflowItems[(buttonIndex - 1).takeIf { it >= 0 } ?: 0].requestFocus()
                KeyEvent.KEYCODE_DPAD_RIGHT -> overflowItems[(buttonIndex + 1).coerceAtMost(overflowItems.lastIndex)].requestFocus()
            }
            scheduleHide()
            return true
        }

        val normalIndex = currentButtons.indexOfFirst { it.hasFocus() }
        if (normalIndex >= 0) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Up enters the seek bar only when it is enabled. Otherwise infoView explains
                    // why: VOD gets the no-seeking text, an active timeshift or a buffer with no
                    // source gets buffer-filling, no source gets no-rewind, and the rest get
                    // no-seeking.
                    if (seekBar.isEnabled) {
                        seekBar.requestFocus()
                    } else {
                        val source = machine.playbackSource
                        // && binds tighter than ||, so this is (active timeshift) or (local buffer
                        // with no source).
                        val canSeekBuffer = source is TimeshiftState && source.active ||
                            (machine.localBufferMode && source == null)
                        val vodMode = machine.vodTitle != null
                        val hasSource = machine.localBufferMode || source != null
                        infoView.text = activity.getString(
                            if (vodMode) {
                                R.string.main_this_stream_does_not_support_seeking_6298b5
                            } else if (canSeekBuffer) {
                                R.string.player_bar_buffer_filling
                            } else if (!hasSource) {
                                R.string.player_bar_no_rewind
                            } else {
                                R.string.main_this_stream_does_not_support_seeking_6298b5
                            },
                        )
                    }
                }
                // Down reaches the first overflow entry only while the overflow row is visible;
                // otherwise the key is consumed and nothing moves.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    (overflowScroll?.takeIf { it.visibility == View.VISIBLE }?.let { overflowItems.firstOrNull() })?.requestFocus()
                }
                // For example, with three shown buttons and focus on index 2, RIGHT stays on 2 and
                // LEFT moves to 1.
                KeyEvent.KEYCODE_DPAD_LEFT -> currentButtons[(normalIndex - 1).takeIf { it >= 0 } ?: 0].requestFocus()
                KeyEvent.KEYCODE_DPAD_RIGHT -> currentButtons[(normalIndex + 1).coerceAtMost(currentButtons.lastIndex)].requestFocus()
            }
            scheduleHide()
            return true
        }

        // Inside this range only left and right pass here. Right moves the preview forward one
        // step and left moves it back, with continuous set to true.
        if (seekBar.hasFocus() && keyCode in KeyEvent.KEYCODE_DPAD_LEFT..KeyEvent.KEYCODE_DPAD_RIGHT) {
            seekBy(if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) 1 else -1, true)
            return true
        }

        // Up or down on the seek bar discards the preview without committing it and returns focus
        // to the button row.
        if (seekBar.hasFocus() && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            resetSeek()
            updateControls()
            (buttons.getOrNull(lastFocusIndex)
                ?.takeIf { it.isShown }
                ?: currentButtons.firstOrNull())?.requestFocus()
            scheduleHide()
            return true
        }

        return false
    }

    /**
     * In touch mode a fresh menu is built on each call. In D-pad mode the overflow row is flipped
     * and focus follows it: into the first entry on open, back to the more button on close.
     */
    fun toggleOverflow() {
        if (touchMode) {
            val machine = playerHost.value as ChannelGuideView
            val items = ArrayList<Pair<String, () -> Unit>>()
            for (key in Extras.overflowButtons) {
                when (key) {
                    RemoteKey.GUIDE -> items.add(activity.getString(R.string.player_guide) to ControlsAction(this, 1))
                    RemoteKey.AUDIO -> items.add(activity.getString(R.string.player_audio) to ControlsAction(this, 16))
                    RemoteKey.SUBTITLES -> items.add(activity.getString(R.string.player_subtitles) to ControlsAction(this, 17))
                    RemoteKey.FAVORITES -> items.add(activity.getString(R.string.player_favorites) to ControlsAction(this, 18))
                    // Same rule as the archive button in updateControls: the channel has archive
                    // days, and archive playback, local buffer mode or non-VOD playback is in
                    // effect.
                    RemoteKey.ARCHIVE -> {
                        val channel = machine.playingChannel
                        if (channel != null && channel.archiveDays > 0 &&
                            (machine.archiveStart != null || machine.localBufferMode || machine.vodTitle == null)
                        ) {
                            items.add(activity.getString(R.string.player_archive) to ControlsAction(this, 19))
                        }
                    }
                    // Same rule as the live button: behind live in the local buffer, or playing
                    // from the archive.
                    RemoteKey.LIVE -> {
                        if (isBehindLive() || machine.archiveStart != null) {
                            items.add(activity.getString(R.string.player_live) to ControlsAction(this, 0))
                        }
                    }
                    else -> {}
                }
            }
            // Extra entries are requested with true here, against false for the D-pad row in init.
            buildPlayerOverflowEntries(true).forEach { entry ->
                items.add(activity.getString(entry.labelRes) to OverflowEntryAction(entry, this, 0))
            }
            Dimens.showMenu(
                activity,
                activity.getString(R.string.nav_more),
                items,
                key = "player:more",
            )
            scheduleHide()
            return
        }

        val scrollView = overflowScroll ?: return
        // The new visibility is read from the old one, so two calls return the row to its first
        // state.
        val wasShown = scrollView.visibility == View.VISIBLE
        scrollView.visibility = if (wasShown) View.GONE else View.VISIBLE

        if (wasShown) {
            buttons.firstOrNull { it.tag == R.string.nav_more }?.requestFocus()
        } else {
            overflowItems.firstOrNull()?.requestFocus()
        }

        scheduleHide()
    }

    override fun release() {}

    /**
     * Acts in touch mode only. Title and subtitle move to extraRow in the top panel when
     * fullscreen, and back into infoPanel otherwise. The top panel, and taps on root, are enabled
     * only when fullscreen.
     */
    fun updateLayout() {
        val machine = playerHost.value as ChannelGuideView
        if (!touchMode) {
            return
        }

        val fullscreen = machine.fullscreen
        val targetHost = if (fullscreen) extraRow else infoPanel
        buttonRow.visibility = if (fullscreen) View.VISIBLE else View.GONE
        pipButton?.let { button ->
            val mainActivity = machine.mainActivity
            // PiP needs fullscreen, API 26 (O) or later, the system PiP feature, no pipBlocker and
            // the PIP flag enabled; if any fails, the button is hidden.
            val pipAvailable = fullscreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                mainActivity.packageManager.hasSystemFeature("android.software.picture_in_picture") &&
                mainActivity.pipBlocker == null && mainActivity.featureFlags().isEnabled(Feature.PIP)
            button.visibility = if (pipAvailable) View.VISIBLE else View.GONE
        }

        // A move happens only when the current parent differs, so repeated calls in the same state
        // only refresh visibility.
        if (titleView.parent != targetHost) {
            (titleView.parent as? ViewGroup)?.removeView(titleView)
            (subtitleView.parent as? ViewGroup)?.removeView(subtitleView)
            // Indexes 0 and 1 put title and subtitle above the existing children, for example
            // above the time row when the target is infoPanel.
            targetHost.addView(titleView, 0, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            ))
            targetHost.addView(subtitleView, 1, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Dimens.dpToPx(activity, 34),
            ))
        }

        buttonPanel.visibility = if (fullscreen) View.VISIBLE else View.GONE
        // When not fullscreen, root is not clickable, so its ClickRelay gets no taps on empty
        // areas.
        root.isClickable = fullscreen
    }

    /**
     * Re-applies text sizes, colours, button heights, paddings and gradients from new metrics and
     * the current palette. It does not rebuild any view, so the layout chosen in init stays.
     */
    fun applyMetrics(metrics: ScreenMetrics) {
        val isWide = metrics.isWide()
        titleView.textSize = metrics.titleSize
        titleView.setTextColor(ThemeDrawables.currentPalette.textColor)
        subtitleView.textSize = metrics.subtitleSize
        subtitleView.setTextColor(ThemeDrawables.currentPalette.textColor)
        timeView.textSize = metrics.timeSize
        timeView.setTextColor(ThemeDrawables.currentPalette.accent)
        infoView.textSize = metrics.timeSize
        infoView.setTextColor(ThemeDrawables.currentPalette.secondaryText)

        (buttons + overflowItems).forEach { button ->
            button.layoutParams.height = Dimens.dpToPx(activity, metrics.rowHeight)
            button.background = Color.buttonBackground(activity, 0)
            (button.parent as LinearLayout).getChildAt(1).let { child ->
                val label = child as TextView
                // Child 1 of each button's parent item is the label view that addButton adds after
                // the button.
                label.textSize = metrics.timeSize
                label.setTextColor(ThemeDrawables.currentPalette.secondaryText)
            }
        }

        // The top padding is 20 dp in touch mode and 60 dp in D-pad mode, and the sides are 42 dp
        // on wide screens, as in init.
        infoPanel.setPaddingRelative(
            Dimens.dpToPx(activity, if (isWide) 42 else 20), Dimens.dpToPx(activity, if (touchMode) 20 else 60),
            Dimens.dpToPx(activity, if (isWide) 42 else 20), Dimens.dpToPx(activity, 28),
        )
        infoPanel.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0, Color.controlsScrimMiddle(), ThemeDrawables.currentPalette.background),
        )

        if (touchMode) {
            buttonPanel.setPaddingRelative(
                Dimens.dpToPx(activity, if (isWide) 42 else 20), Dimens.dpToPx(activity, 20),
                Dimens.dpToPx(activity, if (isWide) 42 else 20), Dimens.dpToPx(activity, 28),
            )
            buttonPanel.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ThemeDrawables.currentPalette.background, Color.controlsScrimMiddle(), 0),
            )
            // Runs after the panel paddings change so the fullscreen-dependent visibility and
            // placement are set again.
            updateLayout()
        }

        seekBar.progressTintList = ColorStateList.valueOf(ThemeDrawables.currentPalette.accent)
    }

    /**
     * Returns without touching any view when no channel is playing. Wall-clock time is read once,
     * so the programme lookup, the timeline and the bar all use the same instant.
     */
    fun updateControls() {
        val machine = playerHost.value as ChannelGuideView
        val channel = machine.playingChannel ?: return
        val now = System.currentTimeMillis()
        // This is the programme active now in the channel's guide, or null when the channel has no
        // guide entries or none is active.
        val current = machine.programmesByEpg[channel.epgId]?.let { HttpUtils.findActiveSchedule(now, it) }
        // Favourite channels get their name wrapped in the favourite-title format.
        val title = if (channel.id in machine.favoriteIds) {
            activity.getString(R.string.player_favorite_title, channel.name)
        } else {
            channel.name
        }
        // Text is assigned only when it differs, so a refresh with unchanged text does not
        // reassign a running marquee.
        if (titleView.text.toString() != title) titleView.text = title
        // The VOD title wins, then the current programme title, then the unknown-programme text.
        val description = machine.vodTitle
            ?: current?.title
            ?: activity.getString(R.string.player_programme_unknown)

        if (subtitleView.text.toString() != description) subtitleView.text = description

        val player = playerHost.player2
        // The play icon shows only when a player exists and is not playing; with no player, the
        // pause icon stays.
        val isPaused = player != null && !player.isPlaying()
        pauseButton?.let { button ->
            val symbol = if (isPaused) IconSymbol.PLAY else IconSymbol.PAUSE
            val label = activity.getString(if (isPaused) R.string.player_play else R.string.player_pause)

            button.contentDescription = label
            pauseLabel?.text = label
            (button.getChildAt(0) as GroupIcon).let { icon ->
                if (icon.symbol != symbol) {
                    icon.symbol = symbol
                    icon.invalidate()
                }
            }
        }

        val showLive = isBehindLive()
        liveButton?.let { button ->
            val shouldShow = showLive || machine.archiveStart != null
            val focused = button.hasFocus()
            button.visibility = if (shouldShow) View.VISIBLE else View.GONE
            // A GONE view cannot keep focus, so focus moves to pause when the focused button is
            // being hidden.
            if (!shouldShow && focused && active) {
                pauseButton?.requestFocus()
            }
        }

        // With no player, both total and position count as 0; a negative position is also clamped
        // to 0.
        val total = player?.duration ?: 0L
        val position = (player?.currentPosition ?: 0L).coerceAtLeast(0L)
        val timeRange = HttpUtils.getTimeRange(total, position, machine.playbackSource)
        val vod = machine.vodTitle != null
        val archiveStart = machine.archiveStart
        // Archive playback shows the clock time being played and how far that lies behind now. For
        // example, with a start of 20:00, a position of 30 minutes and now at 21:00, it shows
        // 20:30 and 30:00.
        val timeline = archiveStart?.let { start ->
            activity.getString(
                R.string.player_archive_timeline,
                DateFormat.getTimeFormat(activity).format(Date(start + position)),
                formatElapsed(this, now - start - position),
            )
        } ?: when {
            // In the local buffer with no time range yet, only a preparing text is shown, with a
            // paused or playing variant.
            showLive && timeRange == null -> activity.getString(if (isPaused) R.string.player_buffer_paused_preparing_timeline else R.string.player_buffer_preparing_timeline)
            // The earlier branch handled a null timeRange, so requireNotNull cannot fail here.
            showLive -> activity.getString(
                if (isPaused) R.string.player_buffer_paused_timeline else R.string.player_buffer_playing_timeline,
                formatElapsed(this, requireNotNull(timeRange).availableMs),
                formatElapsed(this, timeRange.behindLiveMs),
            )
            vod -> if (total > 0L) {
                activity.getString(R.string.player_vod_timeline, formatElapsed(this, position), formatElapsed(this, total))
            } else {
                formatElapsed(this, position)
            }
            // D-pad live playback gets a fixed label, which differs for channels with archive
            // days; touch live playback shows an empty timeline.
            machine.deviceMetrics.inputSource == InputMode.DPAD -> activity.getString(
                if (channel.archiveDays > 0) R.string.player_live_timeline_archive else R.string.player_live_timeline,
            )
            else -> ""
        }

        timeView.text = timeline

        archiveButton?.let { button ->
            val hasArchive = channel.archiveDays > 0 && (
                archiveStart != null || machine.localBufferMode || !vod
                )
            val focused = button.hasFocus()
            button.visibility = if (hasArchive) View.VISIBLE else View.GONE

            if (!hasArchive && focused && active) {
                pauseButton?.requestFocus()
            }
        }

        // While a preview is pending, the scrub time replaces the timeline computed above.
        val scrub = getSeekWindow()
        val preview = pendingSeek
        if (scrub != null && preview != null) {
            timeView.text = formatScrubTime(preview)
        }

        // && binds tighter than ||. The bar is enabled with any scrub window, or for VOD with a
        // seekable player and a known duration.
        seekBar.isEnabled = scrub != null || vod && player != null && player.isSeekable() && total > 0L
        when {
            // The first matching source sets the bar: a pending preview in its stored window, then
            // the resolved position in the current window. Without a window, and only when not
            // scrubbing, it uses VOD position over duration or elapsed programme time.
            scrub != null && preview != null -> seekBar.progress =
                (seekWindow ?: scrub).fractionOf(preview)
            scrub != null -> seekBar.progress = scrub.fractionOf(resolvePosition(scrub))
            !scrubbing -> seekBar.progress = when {
                vod && total > 0L -> (position * 1000 / total).toInt()
                // coerceAtLeast(1) keeps a zero-length programme from dividing by zero.
                current != null -> (((now - current.start()) * 1000) / (
                    current.end() - current.start()
                ).coerceAtLeast(1L)).toInt()
                else -> 0
            }
        }
    }

    /**
     * The old timer is always cancelled, and a new one is posted only when visible, not held and
     * not scrubbing. The setting is clamped to 3–30 s: a stored 1 becomes 3000 ms and 60 becomes
     * 30000 ms; the default 6 gives 6000 ms.
     */
    fun scheduleHide() {
        infoPanel.removeCallbacks(hideRunnable)
        if (visible && !suspended && !scrubbing) {
            val machine = playerHost.value as ChannelGuideView
            if (!machine.controlsLocked) {
                infoPanel.postDelayed(hideRunnable, machine.preferences.getInt("ui_controls_seconds", 6).coerceIn(3, 30) * 1000L)
            }
        }
    }

    /**
     * Outside local buffer mode this is always false. Inside it, a missing source or missing info
     * counts as behind live.
     */
    fun isBehindLive(): Boolean {
        val machine = playerHost.value as ChannelGuideView

        if (!machine.localBufferMode) return false

        val behindLive = machine.playbackSource as? BehindLiveState
        val info = behindLive?.info
        return info == null || info.status.state == BehindStatus.BEHIND
    }

    /**
     * Returns null unless an active timeshift has a ready window whose computed start lies after
     * its oldest known time. The distance from oldest to start, minus the gaps removed between
     * them, is taken back from the computed end.
     */
    fun getBufferRange(): BufferRange? {
        val live = (playerHost.value as ChannelGuideView).playbackSource as? TimeshiftState ?: return null
        if (!live.active) return null
        val window = live.window ?: return null
        val elapsed = (playerHost.player2?.currentPosition ?: 0L).coerceAtLeast(0L)
        val now = System.currentTimeMillis()
        val bufferState = window.gaps
        val oldestKnownTime = window.startMs

        if (!window.ready) return null

        val computed = window.computeWindow(elapsed, 0L, now)
        val start = computed.startMs
        if (start <= oldestKnownTime) return null

        // For example, with oldest at 1000, start at 4000, end at 10000 and 500 ms of gaps in
        // between, the range is 6500–10000.
        val removedBeforeBuffer = bufferState.gapBefore(start) - bufferState.gapBefore(oldestKnownTime)
        val end = computed.endMs
        return BufferRange(start = end - (start - oldestKnownTime) - removedBeforeBuffer, end = end)
    }

    fun getBufferSpan(): BufferTimeline? {
        val player = playerHost.player2
        val total = player?.duration ?: -9223372036854775807L
        val position = (player?.currentPosition ?: 0L).coerceAtLeast(0L)
        return HttpUtils.getTimeRange(total, position, (playerHost.value as ChannelGuideView).playbackSource)
    }

    /**
     * Returns (start, end, earliest, earliestIsArchive), in the same order that seekBy uses to
     * rebuild the window. Archive playback is checked first, then local buffer, then live non-VOD
     * playback; VOD and a bufferless live channel without archive get null.
     */
    fun getSeekWindow(): ScrubWindow? {
        val machine = playerHost.value as ChannelGuideView
        val channel = machine.playingChannel ?: return null
        val now = System.currentTimeMillis()
        val playerNow = playerHost.player2
        // This is the archive limit. For example, 7 archive days gives now minus 604800000 ms;
        // with no archive days, it is null.
        val maximum = if (channel.archiveDays > 0) now - channel.archiveDays * 86400000L else null
        val archiveStart = machine.archiveStart
        if (archiveStart != null) {
            // The window runs from the archive start to now, and earliest is the older of the
            // archive limit and the archive start.
            return ScrubWindow(archiveStart, now, minOf(maximum ?: archiveStart, archiveStart), true)
        }
        if (machine.localBufferMode) {
            val span = getBufferSpan()
            if (span != null) {
                // now minus the buffered amount is the oldest point that the buffer covers.
                val newest = now - span.availableMs
                val midpoint = findProgramTime(channel, now)
                if (maximum == null) {
                    return ScrubWindow(newest, now, newest, false)
                }
                // The window reaches back to the programme start, or to 3 hours before now when no
                // programme is found, but never later than the buffered start.
                val floor = minOf(midpoint ?: (now - 10800000L), newest)
                return ScrubWindow(floor, now, minOf(maximum, floor), true)
            }
        } else if (machine.vodTitle == null) {
            val range = getBufferRange()
            val rangeStart = range?.start
            val midpoint = findProgramTime(channel, now)
            val end = range?.end ?: now
            if (maximum != null) {
                // Without a programme, the window starts 3 hours before end. Long.MAX_VALUE makes
                // a missing buffer start lose the minOf.
                val start = minOf(midpoint ?: (end - 10800000L), rangeStart ?: Long.MAX_VALUE)
                return ScrubWindow(start, end, minOf(maximum, start), true)
            }
            // Without archive days, only a known buffer start gives a window, and the user cannot
            // scrub before that start.
            if (rangeStart != null) {
                return ScrubWindow(rangeStart, end, rangeStart, false)
            }
        }
        return null
    }

    /**
     * Start time of the programme active at the given time, or null if the channel has no guide
     * entries or none covers that time.
     */
    fun findProgramTime(channel: ChannelProgram, time: Long): Long? {
        val programmes = (playerHost.value as ChannelGuideView).programmesByEpg[channel.epgId] ?: return null
        return HttpUtils.findActiveSchedule(time, programmes)?.start()
    }

    /**
     * Clears only the fields. The bar and the time text keep their preview values until the next
     * updateControls, which callers run right after.
     */
    fun resetSeek() {
        pendingSeek = null
        seekWindow = null
        scrubbing = false
        seekState.attempt = 0
        seekState.delayMillis = 0L
        // The held button's pressed look is cleared along with the reference.
        pressedView?.isPressed = false
        pressedView = null
    }

    fun formatScrubTime(time: Long): String {
        val shortTime = DateFormat.getTimeFormat(activity).format(Date(time))
        // 24-hour locales get seconds (HH:mm:ss); others fall back to the system's short time
        // format, which has no seconds.
        val detailedTime = if (DateFormat.is24HourFormat(activity)) {
            SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(time))
        } else {
            shortTime
        }

        return activity.getString(R.string.player_scrub_time, detailedTime)
    }

    /**
     * Maps the current playback point to wall-clock time inside the window. Archive playback uses
     * archive start plus position, local buffer uses now minus the behind-live gap, and timeshift
     * uses the range end. When nothing applies, it returns now unclamped.
     */
    fun resolvePosition(window: ScrubWindow): Long {
        val playerNow = playerHost.player2
        val now = System.currentTimeMillis()
        val machine = playerHost.value as ChannelGuideView
        val archiveStart = machine.archiveStart

        if (archiveStart != null) {
            return (archiveStart + (playerNow?.currentPosition ?: 0L)).coerceIn(window.start, window.end)
        }
        if (machine.localBufferMode) {
            val span = getBufferSpan()
            if (span != null) {
                return (now - span.behindLiveMs).coerceIn(window.start, window.end)
            }
        } else {
            val range = getBufferRange()
            if (range != null) {
                return range.end.coerceIn(window.start, window.end)
            }
        }
        return now
    }

    /**
     * A position at or before earliest becomes a seek to start, and one at or past end becomes a
     * seek to live. Only values in between are sent as a relative offset.
     */
    fun commitSeek(window: ScrubWindow, position: Long) {
        val target = when {
            position <= window.earliest -> RewindTarget.START
            position >= window.end -> LiveMarker.LIVE
            else -> Timestamp(position)
        }

        val machine = playerHost.value as ChannelGuideView
        val mainActivity = machine.mainActivity

        when (target) {
            RewindTarget.START -> {
                mainActivity.lastActionTime = SystemClock.elapsedRealtime()
                mainActivity.dispatchWithDefaults(CommandConstants.SEEK_START)
                return
            }
            LiveMarker.LIVE -> {
                mainActivity.lastActionTime = SystemClock.elapsedRealtime()
                mainActivity.dispatchWithDefaults(CommandConstants.SEEK_LIVE)
                return
            }
            is Timestamp -> {
                val player = mainActivity.player
                val now = System.currentTimeMillis()
                val archiveDay = mainActivity.archiveEntry
                // The origin is the wall-clock time being played. It is computed only when neither
                // currentEntry nor currentRecording is set; otherwise no offset is sent for a
                // timestamp target.
                val origin = if (mainActivity.currentEntry == null && mainActivity.currentRecording == null) {
                    when {
                        archiveDay != null -> archiveDay.start() + (player?.currentPosition ?: 0L)
                        (mainActivity.playbackState.stateHolder.value as PlaybackStatus).state == PlayerStatus.LIVE_PIPE -> {
                            val playbackState = mainActivity.playbackState
                            playbackState.buildSnapshot(playbackState.stateHolder.value as PlaybackStatus)
                                .computeWindow(player?.currentPosition ?: 0L, 0L, now).endMs
                        }
                        (mainActivity.playbackState.stateHolder.value as PlaybackStatus).state == PlayerStatus.LOCAL_BUFFER && player != null -> {
                            val span = HttpUtils.getTimeRange(player.duration, player.currentPosition, mainActivity.playbackState.currentOutput)
                            now - (span?.behindLiveMs ?: 0L)
                        }
                        else -> now - (player?.absolutePosition()?.takeIf { it >= 0L } ?: 0L)
                    }
                } else {
                    null
                }

                if (origin != null) {
                    // The offset is relative: a target of 10:00:00 against an origin of 10:05:00
                    // passes -300000 ms.
                    mainActivity.updateLastActionTime(target.millis - origin)
                }
            }
        }
    }

    /**
     * Each call moves the preview by one accelerated step. Presses more than 1.2 s apart start a
     * new burst. With a window, the step only updates the preview; without one, it goes straight
     * to MainActivity.
     */
    fun seekBy(direction: Int, continuous: Boolean) {
        val now = System.currentTimeMillis()
        val machine = playerHost.value as ChannelGuideView
        val skipSeconds = ChannelGuideView.seekSettings(machine).getSkipSeconds(direction > 0, continuous).toLong()
        val presses = direction.toLong()

        // For example, a press 1500 ms after the last one resets the attempt count, while one 800
        // ms after continues the burst.
        if (now - seekState.delayMillis > 1200L) {
            seekState.attempt = 0
        }

        seekState.delayMillis = now
        // Attempts 0–2 use the first multiplier, 3–5 the second, and so on, capped at the last
        // entry of DELAYS_SECONDS.
        val multiplier = Backoff.DELAYS_SECONDS[minOf(seekState.attempt / 3, Backoff.DELAYS_SECONDS.lastIndex)] as Long

        seekState.attempt++
        val step = skipSeconds * 1000L * multiplier * presses
        val range = getSeekWindow()

        if (range != null) {
            val live = range.start
            // Starting from the previous preview makes repeated presses add up instead of each
            // starting again from playback.
            val basePosition = pendingSeek ?: resolvePosition(range)
            val unclamped = basePosition + step
            // The preview is clamped between earliest and the later of the window's start and end.
            val preview = unclamped.coerceIn(range.earliest, maxOf(live, range.end))
            val fixedTime = machine.playingChannel?.let { findProgramTime(it, preview) }

            val updateWindow = if (preview >= live) {
                range
            } else {
                // Extend the window back to the programme start, or else to a 3-hour boundary
                val windowStart = fixedTime?.takeIf { it <= preview }
                    ?: (live - (live - preview + 10799999L) / 10800000L * 10800000L)
                ScrubWindow(
                    windowStart.coerceIn(range.earliest, range.start),
                    range.end,
                    range.earliest,
                    range.earliestIsArchive,
                )
            }

            pendingSeek = preview
            seekWindow = updateWindow
            scrubbing = true
            seekBar.progress = updateWindow.fractionOf(preview)
            timeView.text = formatScrubTime(preview)
            // The unclamped value is tested, so the notice appears only when the step actually hit
            // the earliest point; its wording depends on whether that limit is the archive or the
            // buffer.
            if (unclamped < range.earliest) {
                infoView.text = activity.getString(
                    if (range.earliestIsArchive) {
                        R.string.main_start_of_available_catch_up_24a869
                    } else {
                        R.string.main_start_of_the_available_local_buffer_95c05a
                    },
                )
            }

            // The controls must not hide mid-scrub; scheduleHide would post nothing anyway while
            // scrubbing is true.
            infoPanel.removeCallbacks(hideRunnable)
            return
        }

        // Without a window, the relative step goes straight to MainActivity and the hide timer
        // restarts.
        machine.mainActivity.updateLastActionTime(step)
        scheduleHide()
    }

    /**
     * Labels use the single-press step sizes (continuous false). The content descriptions use
     * plurals, so screen readers get a properly inflected count of seconds.
     */
    fun updateStepLabels() {
        val machine = playerHost.value as ChannelGuideView
        val preferences = ChannelGuideView.seekSettings(machine)
        val rewindSeconds = preferences.getSkipSeconds(false, false)
        val forwardSeconds = preferences.getSkipSeconds(true, false)
        rewindLabel?.text = activity.getString(R.string.player_rewind_step, rewindSeconds)
        forwardLabel?.text = activity.getString(R.string.player_forward_step, forwardSeconds)
        buttons.firstOrNull { it.tag == R.string.player_rewind }
            ?.contentDescription = activity.resources.getQuantityString(R.plurals.player_rewind_seconds, rewindSeconds, rewindSeconds)
        buttons.firstOrNull { it.tag == R.string.player_forward }
            ?.contentDescription = activity.resources.getQuantityString(R.plurals.player_forward_seconds, forwardSeconds, forwardSeconds)
    }

    companion object {
        /**
         * Each button sits in a vertical item with its label underneath: the button is child 0 and
         * the label child 1, which applyMetrics relies on. The chosen views are also stored back
         * into controls for later updates.
         */
        fun addButton(
            activity: MainActivity,
            controls: PlayerControls,
            parent: LinearLayout,
            views: MutableList<View>,
            icon: IconSymbol,
            labelRes: Int,
            action: () -> Unit,
        ) {
            val label = activity.getString(labelRes)
            val item = Dimens.createVerticalLayout(activity).apply { gravity = Gravity.CENTER }
            val button = Dimens.createSymbolButtonWithLabel(activity, icon, label, ControlsClick(action, controls))
            if (labelRes == R.string.player_forward) {
                button.id = R.id.player_seek_forward
            }

            // The tag holds the label resource id, and every later lookup of this button by tag
            // compares against that id.
            button.tag = labelRes
            views.add(button)
            val machine = controls.playerHost.value as ChannelGuideView
            // The check is by identity, so only buttons added to the main list get the focus
            // listener.
            if (views === controls.buttons) {
                button.onFocusChangeListener = ControlsFocusListener(1, controls, button)
            }
            item.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dpToPx(activity, machine.deviceMetrics.rowHeight)))
            val labelView = Dimens.createStyledTextView(activity, label, machine.deviceMetrics.timeSize, ThemeDrawables.currentPalette.secondaryText)
            labelView.gravity = Gravity.CENTER
            // A tap on the label clicks the button. The label takes no focus and is hidden from
            // accessibility, so D-pad focus and screen readers only meet the button.
            labelView.setOnClickListener(ClickRelay(0, button))
            labelView.isFocusable = false
            labelView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            item.addView(labelView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            if (labelRes == R.string.player_rewind) {
                controls.rewindLabel = labelView
            }
            if (labelRes == R.string.player_forward) {
                controls.forwardLabel = labelView
            }
            if (icon == IconSymbol.PAUSE) {
                controls.pauseButton = button
                controls.pauseLabel = labelView
            }
            // Live and archive items start GONE and only appear once updateControls decides they
            // apply.
            if (labelRes == R.string.player_live) {
                controls.liveButton = item
                item.visibility = View.GONE
            }
            if (labelRes == R.string.player_archive) {
                controls.archiveButton = item
                item.visibility = View.GONE
            }
            // Touch items share the row equally by weight. D-pad items get a fixed width of 86 dp
            // on wide screens and 60 dp otherwise.
            parent.addView(item, if (controls.touchMode) LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f) else LinearLayout.LayoutParams(Dimens.dpToPx(activity, if (machine.deviceMetrics.isWide()) 86 else 60), ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        /**
         * Negative values show as zero. For example, 3725000 ms gives 3725 s, shown as 1 h 2 min 5
         * s, and 1800000 ms gives 30 min 0 s.
         */
        fun formatElapsed(controls: PlayerControls, millis: Long): String {
            val activity = controls.activity
            val seconds = (if (millis < 0L) 0L else millis) / 1000L
            return if (seconds >= 3600L) {
                activity.getString(R.string.player_elapsed_hours, seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L)
            } else {
                val cap = 60L
                activity.getString(R.string.player_elapsed_minutes, seconds / cap, seconds % cap)
            }
        }
    }
    override fun getId(): String = "controls"
    override fun getData(): Any? = null
    override fun getView(): View =
        if (touchMode) root else infoPanel
    /**
     * Back first closes an open overflow row. Otherwise the controls pop when active, in touch
     * mode or when not locked; locked, inactive D-pad controls pass Back on.
     */
    override fun getScreen(): BackResult {
        if (overflowScroll?.visibility == View.VISIBLE) {
            toggleOverflow(); return BackResult.HANDLED
        }

        return if (active || touchMode || !(playerHost.value as ChannelGuideView).controlsLocked) {
            BackResult.POP
        } else {
            BackResult.PASS
        }
    }
}
