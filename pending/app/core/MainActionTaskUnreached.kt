package app.core

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import bg.orbit.tv.MainActivity
import bg.orbit.tv.R
import bg.orbit.tv.web.WebPanel
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * MainActionTask's actions that no code in the app creates (no `MainActionTask(ACTION, ...)` with these
 * actions anywhere): they name classes and members the app does not have, so they cannot compile and
 * nothing could run them. Kept here as written, out of the build (nothing refers to this class);
 * MainActionTask keeps the actions that are created.
 */
internal class MainActionTaskUnreached(val action: Int, val activity: MainActivity) {
    fun invoke(): Any? {
        when (action) {
            1 -> {
                // True only while the activity is alive and no pending job is running; a null job
                // counts as not running.
                return !activity.isDestroyed && activity.pendingJob?.isActive != true
            }

            5 -> {
                activity.markFeatureUsed("ai", true)

                // With no API key, settings open if the feature is available, else a prompt; with
                // a key, the panel opens directly.
                if (activity.container().settings().agent.apiKey().isEmpty()) {
                    val feature = Feature.AGENT

                    if (activity.featureAccess().isAvailable(feature)) {
                        activity.openSettings("AGENT")
                    } else {
                        activity.promptFeature(feature)
                    }
                } else {
                    activity.openAgentPanel(3)
                }
            }

            // MainActionTask 6 runs this sheet with its library and device options; it stays here
            // whole for its online search option, which needs the film that plays and the subtitle
            // search screen, which the app does not have.
            6 -> {
                val path = activity.currentMediaPath()

                // A blank path shows no dialog.
                if (!path.isBlank()) {
                    val title = activity.getString(R.string.main_add_subtitles_4b029a)
                    val libraryLabel = activity.getString(R.string.main_from_library_nfs_samba_folders_3a0159)
                    val libraryOption = MenuOption(libraryLabel, MediaPathTask(activity, path, 1))
                    val request = activity.filePicker().prepare(activity.subtitleFileLauncher, arrayOf("*/*"), ActivityTask(8, activity))
                    // The device option exists only when the picker returned a request.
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

                    // filterNotNull drops the absent options; the library option is always
                    // offered.
                    DeviceUtils.showOptions(activity, title, arrayOf(libraryOption, deviceOption, searchOption).filterNotNull(), activity.getString(R.string.main_you_can_select_a_file_with_a_95e2b0), 0, null, null, null, null, null, null, null, null, 8184)
                }
            }

            11 -> {
                return activity.container().sessionStore.value
            }

            13 -> {
                return ActivityServices.create(activity)
            }

            15 -> {
                return SourceRepository.create(activity.database(), null, 2)
            }

            17 -> {
                activity.hideMenus()

                var browser = activity.sourceBrowser

                // The browser is built once and kept on the activity for later calls.
                if (browser == null) {
                    val layersTask = ActivityTask(7, activity)
                    val catalog = CatalogClient(activity.container().catalogRepository.value)
                    val handler = ActivityHandler(2, activity)
                    val posterLoader = PosterLoader(activity)

                    browser = SourceBrowser(activity, layersTask, catalog, handler, posterLoader::imageBytes)
                    activity.sourceBrowser = browser
                }

                val sources = (activity.sourceState?.sources ?: emptyList())
                    .filter { it.source.isEnabled() }
                    .map { entry ->
                        val source = entry.source
                        // The third value is true for every kind other than M3U.
                        BrowserSource(source.id(), source.name(), source.kind() != ServerType.M3U)
                    }

                val selectedSourceId = activity.screen.getSelectedSourceId()
                val host = browser.activity
                val layers = browser.layers
                val view = browser.view

                // With no view, a fresh one is built from the current enabled sources. Otherwise
                // the existing view is pushed again as it stands.
                if (view == null) {
                    // Closes any previous session before the sources and view are replaced.
                    browser.close()
                    browser.sources = sources

                    // Start on the selected source, else on the first one.
                    val initial = sources.firstOrNull { it.id == selectedSourceId } ?: browser.sources.firstOrNull()
                    val requestsRef = Ref.ObjectRef<SourceBrowserRequests>()
                    val panel = SourceBrowserView(host, SourceSelectTask(browser, requestsRef, initial), browser.imageBytes)
                    val requests = SourceBrowserRequests(browser.catalog, BrowserViewTask(11, browser, panel), ContextTask(3, host))

                    // SourceSelectTask captured requestsRef before this point, so the ref is
                    // filled here, before the panel is pushed and before the first load.
                    requestsRef.element = requests
                    browser.requests = requests
                    browser.view = panel
                    panel.onSelect = RequestsTask(17, requestsRef, browser, panel)
                    panel.onCancel = browser::cancel
                    panel.onResume = browser::resume
                    (layers() as LayerStack).push(panel)

                    if (initial != null) {
                        requestsRef.element.load(initial, "")
                    }
                } else {
                    (layers() as LayerStack).push(view)
                }
            }

            21 -> {
                // The VOD's source wins over the channel's; with neither, no source matches and
                // provider stays empty.
                val sourceId = activity.currentVod?.sourceId() ?: activity.currentChannel?.sourceId()
                val provider = activity.sourceState?.sources?.firstOrNull { it.source.id() == sourceId }?.source?.name() ?: ""
                val mode = activity.getString(
                    when {
                        activity.currentVod != null -> R.string.main_movie_episode_cc6928
                        activity.currentRecording != null -> R.string.main_record_461437
                        activity.timeshift().isActive() -> R.string.main_local_buffer_bcea0f
                        activity.currentCatchup != null -> R.string.main_catch_up_3789b3
                        else -> R.string.main_go_live_bf478a
                    }
                )

                val player = activity.player
                val videoDecoder = activity.videoDecoderName
                val audioDecoder = activity.audioDecoderName
                // Matches the local buffer mode above: true only with no VOD, no recording and
                // timeshift active.
                val localBuffer = activity.currentVod == null && activity.currentRecording == null && activity.timeshift().isActive()

                val engine = activity.playerController?.let { controller ->
                    activity.getString(
                        when (controller.engine()) {
                            AudioMode.EXO -> R.string.player_engine_exo
                            AudioMode.VLC -> R.string.player_engine_vlc
                            AudioMode.SYSTEM -> R.string.player_engine_system
                            AudioMode.EXTERNAL -> R.string.main_external_player_9704b4
                        }
                    )
                }

                if (player == null) {
                    // Without a player the report is only the no-stream text.
                    return PlayerInfo.text(activity, R.string.diagnostics_no_stream)
                }

                // For a non-Exo player both formats are null, so codec, fps and HDR show as
                // unspecified and resolution comes from videoSize instead.
                val exoPlayer = player as? ExoPlayer
                val videoFormat = exoPlayer?.videoFormat
                val audioFormat = exoPlayer?.audioFormat

                // Dolby Vision is tested before the transfer function, so a stream that also
                // carries HLG or PQ colour info reports Dolby Vision.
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

                // Only selected text tracks are listed; a track whose language yields no display
                // name is shown as unspecified.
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
                        // READY is split by isPlaying; IDLE falls through to preparing.
                        Player.STATE_READY -> if (player.isPlaying) R.string.diagnostics_state_playing else R.string.diagnostics_state_paused
                        Player.STATE_ENDED -> R.string.diagnostics_state_ended
                        else -> R.string.diagnostics_state_preparing
                    }
                )

                val builder = StringBuilder()

                builder.append(player.currentMediaItem?.mediaMetadata?.title ?: PlayerInfo.text(activity, R.string.diagnostics_current_stream))
                builder.append('\n')

                // An empty provider, meaning no matching source, omits the provider line.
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
                // A blank line separates the header, video, audio and buffer sections.
                builder.append("\n\n")
                builder.append(PlayerInfo.text(activity, R.string.diagnostics_video, PlayerInfo.describe(activity, videoFormat)))
                builder.append('\n')

                // Media3 marks an unknown width as -1. An ExoPlayer with no known width prints no
                // resolution line, because the videoSize fallback is for non-Exo players only.
                if (videoFormat != null && videoFormat.width > 0) {
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_resolution, videoFormat.width, videoFormat.height))
                    builder.append('\n')
                } else if (exoPlayer == null && player.videoSize.width > 0) {
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_resolution, player.videoSize.width, player.videoSize.height))
                    builder.append('\n')
                }

                // Locale.US keeps a decimal point, e.g. 23.976f gives "23.976". A rate of 0 or
                // below, such as Media3's -1 for unknown, shows as unspecified.
                val fps = videoFormat?.frameRate?.takeIf { it > 0.0f }?.let { String.format(Locale.US, "%.3f", it) }
                    ?: PlayerInfo.text(activity, R.string.diagnostics_fps_unspecified)

                builder.append(PlayerInfo.text(activity, R.string.diagnostics_fps, fps))
                builder.append('\n')
                builder.append(PlayerInfo.text(activity, R.string.diagnostics_hdr, hdr))
                builder.append('\n')

                videoFormat?.bitrate?.takeIf { it > 0 }?.let { bitrate ->
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_video_bitrate, String.format(Locale.US, "%.2f", bitrate / 1E6)))
                    builder.append('\n')
                }

                builder.append(PlayerInfo.text(activity, R.string.diagnostics_video_decoder, videoDecoder ?: PlayerInfo.text(activity, R.string.diagnostics_decoder_inactive)))
                builder.append('\n')

                exoPlayer?.videoDecoderCounters?.let { counters ->
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_frames, counters.renderedOutputBufferCount, counters.droppedBufferCount))
                    builder.append('\n')
                }

                builder.append('\n')

                val audioCodec = PlayerInfo.describe(activity, audioFormat)
                val audioLanguage = Languages.displayName(activity, audioFormat?.language)
                    ?: activity.getString(R.string.diagnostics_unspecified)

                builder.append(PlayerInfo.text(activity, R.string.diagnostics_audio, audioCodec, audioLanguage))
                builder.append('\n')

                // Counts of 0 or below, such as Media3's -1 for unknown, omit the line.
                audioFormat?.channelCount?.takeIf { it > 0 }?.let { channels ->
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_audio_channels, channels))
                    builder.append('\n')
                }

                audioFormat?.sampleRate?.takeIf { it > 0 }?.let { rate ->
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_audio_rate, rate))
                    builder.append('\n')
                }

                // With no audio decoder name, the direct audio text is shown.
                builder.append(PlayerInfo.text(activity, R.string.diagnostics_audio_decoder, audioDecoder ?: PlayerInfo.text(activity, R.string.diagnostics_audio_direct)))
                builder.append('\n')
                builder.append(PlayerInfo.text(activity, R.string.diagnostics_audio_tracks, PlayerInfo.trackCount(player, C.TRACK_TYPE_AUDIO)))
                builder.append('\n')

                // joinToString separates with ", "; an empty list gives a blank string and the off
                // text.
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

                val buffered = player.totalBufferedDuration

                // Negative values clamp to 0, then milliseconds become whole seconds, e.g. 12500
                // gives 12.
                builder.append(PlayerInfo.text(activity, R.string.diagnostics_buffered, ((if (buffered < 0L) 0L else buffered) / 1000).toInt()))
                builder.append('\n')

                if (localBuffer) {
                    val duration = player.duration

                    // An unknown duration, Media3's negative C.TIME_UNSET, clamps to 0 seconds.
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_local_buffer, ((if (duration >= 0L) duration else 0L) / 1000).toInt()))
                    builder.append('\n')
                }

                val error = player.playerError

                if (error != null) {
                    builder.append(PlayerInfo.text(activity, R.string.diagnostics_error, error.errorCodeName))
                    builder.append('\n')
                }

                // trim drops the trailing newline left by the last line.
                return builder.toString().trim()
            }

            23 -> {
                return ViewerController(activity)
            }

            25 -> {
                val navigator = activity.catalogNavigator.value
                val kind = CatalogKind.SERIES
                val last = navigator.lastOpened(kind)

                if (last != null) {
                    val host = navigator.host.activity

                    // A previously opened series is reopened on the background queue; otherwise
                    // the catalog opens fresh.
                    host.backgroundQueue().submit(ActivityArgsTask(5, host, kind, last))
                } else {
                    navigator.open(kind)
                }
            }

            26 -> {
                return activity.container().playbackHistory.value
            }

            // Created only by TaskRunner3's guide action, itself in TaskRunner3Unreached.
            19 -> {
                activity.stopPreview()
                // The follow-up is posted, so it runs after this call returns, not inline.
                activity.uiQueue.post(ActivityTask(2, activity))
            }
        }

        return Unit
    }
}
