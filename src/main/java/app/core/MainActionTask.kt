/*
 * Runs one of many small MainActivity actions chosen by an integer code, so that a single task
 * object can be handed to menus, dialogs and callers that expect a callable. invoke switches on
 * action. Most branches act on the activity's screen, preferences or panels and return Unit. Code
 * 7 returns the "viewer" preferences, code 21 returns a multi-line playback diagnostics text, and
 * any unlisted code returns the web panel host. Some branches build further tasks (SourceTask,
 * ActivityArgsTask, or a MainActionTask with code 28), which run later when the user picks an
 * option.
 */
package app.core

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import bg.orbit.tv.MainActivity
import bg.orbit.tv.R
import bg.orbit.tv.web.WebPanel
import java.util.Locale
import kotlin.jvm.internal.Ref

// Deferred MainActivity actions; [action] selects which one runs.
class MainActionTask(val action: Int, val activity: MainActivity) : ResultTask {
    /** The same as invoke, for the Java callers that run it as a task. */
    override fun call(): Any? = invoke()

    /**
     * Each branch either returns its own value early or falls through to the Unit at the end. Only
     * codes 7, 21 and the else branch give a non-Unit result.
     */
    override fun invoke(): Any? {
        when (action) {
            0 -> {
                // Puts the no-EPG-data status on the EPG panel, which is cast to EpgPanel to reach
                // setEpgStatus.
                val screen = activity.screen
                val status = activity.getString(R.string.main_epg_no_data_available_for_these_channels_3bab59)
                (screen.epgPanel as EpgPanel).setEpgStatus(status)
            }

            // The actions no code creates are kept in MainActionTaskUnreached.
            1, 5, 11, 13, 15, 17, 19, 23, 25, 26 -> throw IllegalStateException("MainActionTask action $action")

            2 -> {
                // While a playlist load is in progress, the action stops at a toast and nothing
                // else runs.
                if (activity.playlistLoad.inProgress) {
                    val screen = activity.screen
                    screen.showToast(activity.getString(R.string.playlist_wait_loading))
                } else {
                    // A null sourceState counts as no sources, which leads to the branch that
                    // opens playlists with no feature check.
                    val sources = activity.sourceState?.sources ?: emptyList()
                    // Only playlist-type sources count; media servers are not playlists.
                    val playlists = sources.filter {
                        val kind = it.source.kind()
                        kind != ServerType.JELLYFIN && kind != ServerType.DLNA
                    }

                    // With at least one playlist source, opening depends on the PLAYLISTS feature
                    // being available, otherwise the user is prompted for it. With none, the
                    // screen opens unconditionally. For example, one Jellyfin source plus one DLNA
                    // source filter down to an empty list, so no check applies.
                    if (playlists.isNotEmpty()) {
                        val feature = Feature.PLAYLISTS

                        if (activity.featureAccess().isAvailable(feature)) {
                            MainActivity.openPlaylists(activity)
                        } else {
                            activity.promptFeature(feature)
                        }
                    } else {
                        MainActivity.openPlaylists(activity)
                    }
                }
            }

            3 -> {
                val screen = activity.screen
                screen.showToast(activity.getString(R.string.reminder_permissions_required))
            }

            4 -> {
                // Marks the help intro as shown. apply writes the change asynchronously.
                activity.preferences.edit().putBoolean("help_intro_shown", true).apply()
            }

            7 -> {
                // Returns the app-private "viewer" preferences file to the caller instead of Unit.
                return activity.getSharedPreferences("viewer", Context.MODE_PRIVATE)
            }

            6 -> {
                // A null current title becomes empty, and a blank path shows no menu at all.
                val path = activity.currentTitle ?: ""

                if (!path.isBlank()) {
                    val title = activity.getString(R.string.main_add_subtitles_4b029a)
                    val libraryLabel = activity.getString(R.string.main_from_library_nfs_samba_folders_3a0159)
                    // The library option is always offered. The device option appears only if the
                    // file picker returns a request, and the search option only while a VOD is
                    // current.
                    val libraryOption = MenuOption(libraryLabel, SourceTask(activity, path, 1))
                    val request = activity.filePicker.prepare(activity.browserLauncher, arrayOf("*/*"), PickerCallbacks(1))
                    val deviceOption = if (request != null) {
                        MenuOption(activity.getString(R.string.main_from_device_usb_4f0e9f), ActivityArgsTask(9, activity, path, request))
                    } else {
                        null
                    }
                    val vod = activity.currentVod
                    val searchOption = if (vod != null) {
                        MenuOption(activity.getString(R.string.subtitle_search_find), ActivityArgsTask(10, activity, vod, path))
                    } else {
                        null
                    }

                    // filterNotNull drops the missing options, so the menu lists one to three
                    // entries, always in the order library, device, search.
                    DeviceUtils.showOptions(activity, title, arrayOf(libraryOption, deviceOption, searchOption).filterNotNull(), activity.getString(R.string.main_you_can_select_a_file_with_a_95e2b0), 0, null, null, null, null, null, null, null, null, 8184)
                }
            }

            8 -> {
                // The style dialog receives a MainActionTask with code 28, the branch below that
                // applies the saved subtitle style to the player's subtitle view.
                SubtitleStyleDialog(activity, activity.preferences, MainActionTask(28, activity)).show()
            }

            9 -> {
                activity.openSettings("subtitle_encoding")
            }

            10 -> {
                // Passing 0 to setSleepTimer switches the timer off before the toast confirms it.
                activity.setSleepTimer(0L)

                val screen = activity.screen
                screen.showToast(activity.getString(R.string.main_sleep_timer_disabled_6d4539))
            }

            12 -> {
                activity.status.open()
            }

            14 -> {
                // Wipe the entered PIN before dropping it.
                activity.pinInput?.fill('\u0000')

                // Dropping the reference after the fill means later code sees no pending PIN.
                activity.pinInput = null
            }

            16 -> {
                val panels = activity.personalPanels()
                val layers = panels.layers

                // Nothing opens once the personal panels are closed. An existing presenter's layer
                // is pushed back and resumed rather than rebuilt.
                if (!panels.closed) {
                    val existing = panels.recordingsPresenter

                    if (existing != null) {
                        layers.push(existing.layer)
                        // The list comes back loaded again (RecordingsReload), without what was removed or cancelled.
                        existing.layer.resume()
                    } else {
                        // Drops any stale layer under this key, then a new screen with its page
                        // loader goes on the layers and loads its first page
                        // (PersonalListController.openRecordings).
                        panels.openRecordings()
                    }
                }
            }

            18 -> {
                // Unlike the recordings action, menus are hidden before the list is shown.
                activity.hideMenus()

                val panels = activity.personalPanels()
                val layers = panels.layers

                if (!panels.closed) {
                    val existing = panels.myList

                    if (existing != null) {
                        layers.push(existing.layer)
                        existing.layer.resume()
                    } else {
                        // A new screen with the loader that fills it goes on the layers
                        // (PersonalListController.openMyList).
                        panels.openMyList()
                    }
                }
            }

            // Starts choosing a media server kind through the controller held by langLoader, with
            // no kind passed in.
            20 -> {
                (activity.langLoader.getValue() as MediaServerController).chooseServerKind(null)
            }

            21 -> {
                // The source id comes from the current entry or, failing that, the current
                // channel. When neither gives an id or no source matches, provider is empty and
                // its line is left out.
                val sourceId = activity.currentEntry?.sourceId() ?: activity.currentChannel?.sourceId()
                val provider = activity.sourceState?.sources?.firstOrNull { it.source.id() == sourceId }?.source?.name ?: ""
                // The first match wins, in this order: entry, recording, local buffer, catch-up,
                // live. For example, a recording watched while localBufferMode is true reports the
                // record mode.
                val mode = activity.getString(
                    when {
                        activity.currentEntry != null -> R.string.main_movie_episode_cc6928
                        activity.currentRecording != null -> R.string.main_record_461437
                        activity.screen.localBufferMode -> R.string.main_local_buffer_bcea0f
                        activity.archiveEntry != null -> R.string.main_catch_up_3789b3
                        else -> R.string.main_go_live_bf478a
                    }
                )

                val player = activity.player
                val videoDecoder = activity.videoDecoderName
                val audioDecoder = activity.audioDecoderName
                // This mirrors the third mode case: it is true only when neither an entry nor a
                // recording is set, so the local buffer line appears exactly when the mode reads
                // local buffer.
                val localBuffer = activity.currentEntry == null && activity.currentRecording == null && activity.screen.localBufferMode

                // A null playingEngine leaves engine null, and the engine line is skipped.
                val engine = activity.playingEngine?.let { playing ->
                    activity.getString(
                        when (playing) {
                            AudioMode.EXO -> R.string.player_engine_exo
                            AudioMode.VLC -> R.string.player_engine_vlc
                            AudioMode.SYSTEM -> R.string.player_engine_system
                            AudioMode.EXTERNAL -> R.string.main_external_player_9704b4
                        }
                    )
                }

                // Without a player, only the no-stream text is returned.
                if (player == null) {
                    return PlayerInfo.text(activity, R.string.diagnostics_no_stream)
                }

                // Formats and decoder counters come only from ExoPlayer. For other Player types
                // they stay null, and the lines that need them fall back to default labels or are
                // skipped.
                val exoPlayer = player as? ExoPlayer
                val videoFormat = exoPlayer?.videoFormat
                val audioFormat = exoPlayer?.audioFormat

                // Dolby Vision is checked first, by MIME type or by a codecs string starting with
                // "dv". A DV stream therefore reads Dolby Vision even if its transfer is PQ.
                // Otherwise the colour transfer decides.
                val hdr = when {
                    videoFormat?.sampleMimeType == "video/dolby-vision" -> "Dolby Vision"
                    videoFormat?.codecs?.startsWith("dv") == true -> "Dolby Vision"
                    videoFormat?.colorInfo?.colorTransfer == C.COLOR_TRANSFER_HLG -> "HLG"
                    videoFormat?.colorInfo?.colorTransfer == C.COLOR_TRANSFER_ST2084 -> "HDR \u00b7 PQ"
                    videoFormat?.colorInfo?.colorTransfer == C.COLOR_TRANSFER_SDR -> "SDR"
                    else -> PlayerInfo.text(activity, R.string.diagnostics_unspecified_in_stream)
                }

                // Languages of the selected text tracks.
                val subtitleLanguages = ArrayList<String>()

                // Each text track group adds the display names of its selected tracks. A track
                // whose language has no display name gets the unspecified label.
                for (group in player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }) {
                    val names = (0 until group.length)
                        .filter { group.isTrackSelected(it) }
                        .map { index ->
                            Languages.displayName(activity, group.getTrackFormat(index).language)
                                ?: activity.getString(R.string.diagnostics_unspecified)
                        }

                    subtitleLanguages.addAll(names)
                }

                val state = PlayerInfo.text(
                    activity,
                    when (player.playbackState) {
                        Player.STATE_BUFFERING -> R.string.diagnostics_state_buffering
                        // READY splits on isPlaying, so a ready but paused player reads paused.
                        // IDLE and any other state read preparing.
                        Player.STATE_READY -> if (player.isPlaying) R.string.diagnostics_state_playing else R.string.diagnostics_state_paused
                        Player.STATE_ENDED -> R.string.diagnostics_state_ended
                        else -> R.string.diagnostics_state_preparing
                    }
                )

                val builder = StringBuilder()

                // Falls back to a generic current-stream label when the media item has no metadata
                // title.
                builder.append(player.currentMediaItem?.mediaMetadata?.title ?: PlayerInfo.text(activity, R.string.diagnostics_current_stream))
                builder.append('\n')

                if (!provider.isBlank()) {
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_provider, provider))
                    builder.append('\n')
                }

                builder.append(PlayerInfo.text(activity, R.string.diagnostics_mode, mode))
                builder.append('\n')

                if (engine != null) {
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_engine, engine))
                    builder.append('\n')
                }

                builder.append(PlayerInfo.text(activity, R.string.diagnostics_state, state))
                builder.append("\n\n")
                builder.append(PlayerInfo.text(activity, R.string.diagnostics_video, PlayerInfo.describe(activity, videoFormat)))
                builder.append('\n')

                // Resolution prefers the Exo video format. videoSize is used only for non-Exo
                // players, so an ExoPlayer without a known format width prints no resolution.
                if (videoFormat != null && videoFormat.width > 0) {
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_resolution, videoFormat.width, videoFormat.height))
                    builder.append('\n')
                } else if (exoPlayer == null && player.videoSize.width > 0) {
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_resolution, player.videoSize.width, player.videoSize.height))
                    builder.append('\n')
                }

                // Frame rate is printed with three decimals in the US locale, so 29.97 becomes
                // 29.970. A zero or negative rate prints the unspecified text.
                val fps = videoFormat?.frameRate?.takeIf { it > 0.0f }?.let { String.format(Locale.US, "%.3f", it) }
                    ?: PlayerInfo.text(activity, R.string.diagnostics_fps_unspecified)

                builder.append(PlayerInfo.text(activity, R.string.diagnostics_fps, fps))
                builder.append('\n')
                builder.append(PlayerInfo.text(activity, R.string.diagnostics_hdr, hdr))
                builder.append('\n')

                // Bitrate in bits per second becomes Mbit/s with two decimals, so 4500000 prints
                // 4.50. Non-positive values skip the line.
                videoFormat?.bitrate?.takeIf { it > 0 }?.let { bitrate ->
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_video_bitrate, String.format(Locale.US, "%.2f", bitrate / 1E6)))
                    builder.append('\n')
                }

                // A null video decoder name prints the inactive label.
                builder.append(PlayerInfo.text(activity, R.string.diagnostics_video_decoder, videoDecoder ?: PlayerInfo.text(activity, R.string.diagnostics_decoder_inactive)))
                builder.append('\n')

                // Rendered and dropped frame counts appear only when Exo has video decoder
                // counters.
                exoPlayer?.videoDecoderCounters?.let { counters ->
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_frames, counters.renderedOutputBufferCount, counters.droppedBufferCount))
                    builder.append('\n')
                }

                builder.append('\n')

                val audioCodec = PlayerInfo.describe(activity, audioFormat)
                // A missing audio format or language gives the unspecified label.
                val audioLanguage = Languages.displayName(activity, audioFormat?.language)
                    ?: activity.getString(R.string.diagnostics_unspecified)

                builder.append(PlayerInfo.text(activity, R.string.diagnostics_audio, audioCodec, audioLanguage))
                builder.append('\n')

                // The channel count and sample rate lines each appear only for positive values.
                audioFormat?.channelCount?.takeIf { it > 0 }?.let { channels ->
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_audio_channels, channels))
                    builder.append('\n')
                }

                audioFormat?.sampleRate?.takeIf { it > 0 }?.let { rate ->
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_audio_rate, rate))
                    builder.append('\n')
                }

                // With no audio decoder name, the line reads as direct audio.
                builder.append(PlayerInfo.text(activity, R.string.diagnostics_audio_decoder, audioDecoder ?: PlayerInfo.text(activity, R.string.diagnostics_audio_direct)))
                builder.append('\n')
                builder.append(PlayerInfo.text(activity, R.string.diagnostics_audio_tracks, PlayerInfo.trackCount(player, C.TRACK_TYPE_AUDIO)))
                builder.append('\n')

                // joinToString puts ", " between languages. An empty list gives a blank string,
                // which prints the subtitles-off label next to the text track count.
                val subtitles = subtitleLanguages.joinToString()

                builder.append(
                    PlayerInfo.text(
                        activity,
                        R.string.diagnostics_subtitles,
                        if (subtitles.isBlank()) PlayerInfo.text(activity, R.string.diagnostics_subtitles_off) else subtitles,
                        PlayerInfo.trackCount(player, C.TRACK_TYPE_TEXT)
                    )
                )
                builder.append("\n\n")

                // A negative buffered duration is clamped to 0 before milliseconds are cut to
                // whole seconds, so 12500 ms prints 12.
                val buffered = player.totalBufferedDuration

                builder.append(PlayerInfo.text(activity, R.string.diagnostics_buffered, ((if (buffered < 0L) 0L else buffered) / 1000).toInt()))
                builder.append('\n')

                if (localBuffer) {
                    val duration = player.duration

                    // Duration is clamped the same way. C.TIME_UNSET is negative, so an unknown
                    // duration prints 0.
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_local_buffer, ((if (duration >= 0L) duration else 0L) / 1000).toInt()))
                    builder.append('\n')
                }

                val error = player.playerError

                if (error != null) {
                    // Only the error code name is shown, not the message.
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_error, error.errorCodeName))
                    builder.append('\n')
                }

                // trim removes the trailing newline left by the last appended line.
                return builder.toString().trim()
            }

            22 -> {
                activity.openScreen("guide")
            }

            24 -> {
                // Closes only the layer keyed "programme:detail".
                activity.screen.getLayers().close("programme:detail")
            }

            27 -> {
                // Does nothing on a destroyed activity. Otherwise playback pauses and dialogs and
                // overlays close, then the screen locks and a toast confirms it.
                if (!activity.isDestroyed) {
                    activity.pausePlayback()
                    activity.closeDialogs()
                    MainActivity.hideOverlays(3, activity)
                    activity.screen.lock()

                    val screen = activity.screen
                    screen.showToast(activity.getString(R.string.main_locked_42f0f9))
                }
            }

            28 -> {
                val subtitleView = activity.screen.getPlayerView().getSubtitleView()

                // Without a subtitle view there is nothing to style, so the branch does nothing.
                if (subtitleView != null) {
                    SubtitleStyles.apply(subtitleView, activity.preferences, false)
                }
            }

            else -> {
                // The application context must implement WebPanel.Owner, or the cast throws
                // ClassCastException.
                return (activity.applicationContext as WebPanel.Owner).webPanelHost
            }
        }

        // Every branch without its own return ends here with Unit.
        return Unit
    }
}
