package app.core

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import bg.orbit.tv.MainActivity
import bg.orbit.tv.R
import bg.orbit.tv.backend.Backend
import java.net.Inet4Address
import kotlin.jvm.internal.Ref

/**
 * MainActivityTask6's indexes that no code in the app creates (no `MainActivityTask6(INDEX, ...)` with
 * these indexes anywhere): they name classes and members the app does not have, so they cannot compile
 * and nothing could run them. Kept here as written, out of the build (nothing refers to this class);
 * MainActivityTask6 keeps the indexes that are created.
 */
internal class MainActivityTask6Unreached(val taskIndex: Int, val activity: MainActivity) {
    fun invoke(): Any? {
        return when (taskIndex) {
            0 -> {
                val loader = activity.themeLoader.value as SourceSelector
                val kind = MediaId.MOVIE
                val source = loader.selectedSource(kind)
                if (source != null) {
                    val owner = loader.host.activity
                    // With a source already chosen for the kind, the work is posted to
                    // channelGroups; otherwise the picker opens for that kind.
                    owner.channelGroups.post(WebNavController7(5, owner, kind, source))
                } else {
                    loader.openPicker(kind)
                }
                Unit
            }
            1 -> {
                // The flag is set before the BillingManager is built.
                activity.webLifecycle = true
                BillingManager(activity)
            }
            2 -> {
                val favorites = activity.settingsStore.favorites().query(0, FavoriteQueries.ALL).items
                val covers = activity.settingsStore.covers()
                // Only favorites that point at an episode are looked up.
                val episodeKeys = favorites.mapNotNull { favorite ->
                    favorite.entry.media()?.takeIf { it.kind() == MediaId.EPISODE }?.key()
                }
                // Only episode favorites have their keys looked up, so the progress result may
                // hold fewer entries than the favorites list.
                val progress = covers.repository.database.openDao().episodes.progressByKey(episodeKeys)
                // The full favorites list and the progress lookup go to the UI thread together.
                activity.runOnUiThread(BiliDownloadQueue(14, activity, favorites, progress))
                Unit
            }
            3 -> SettingsController(activity.authLoader, activity.playbackConfig, activity.guideState)
            6 -> activity.settingsStore.accounts()
            10 -> CaptureSession(
                activity,
                activity.player,
                activity.captureWorker,
                activity.settingsStore.recordings(),
                activity.settingsStore.watchHistory(),
                ChannelEventHandler(1, activity),
                ScreenController2(activity),
            )
            11 -> activity.settingsStore.channels().lineup.snapshot().toList()
            12 -> {
                activity.screen.hideOverlays()
                activity.screen.showControls()
                Unit
            }
            // Index 16 loads the current source as a playlist into the main playlist model, and
            // index 17 does the same for the sidebar model.
            16 -> {
                val model = activity.playlistModel
                (model.loader as PlaylistLoader).load(
                    model.scope,
                    ContentKind.PLAYLIST,
                    model.sources.current(),
                    PlaylistCallback(13, model),
                )
                Unit
            }
            17 -> {
                val model = activity.sidebarPlaylistModel
                (model.loader as PlaylistLoader).load(
                    model.scope,
                    ContentKind.PLAYLIST,
                    model.sources.current(),
                    PlaylistCallback(13, model),
                )
                Unit
            }
            19 -> MenuController(activity)
            20 -> {
                activity.searchController.start()
                Unit
            }
            21 -> {
                activity.recentHistory.open(Feature.TIMESHIFT)
                Unit
            }
            22 -> {
                val controller = activity.timeshiftController
                // The cast fails unless the position is a PlaybackPosition; both seek options use
                // this one captured time.
                val millis = (controller.timeline.position as PlaybackPosition).millis
                controller.dialogs.show(
                    TimeshiftAction(controller, 2),
                    TimeshiftSeek(controller, millis, 3),
                    TimeshiftSeek(controller, millis, 0),
                )
                Unit
            }
            23 -> {
                // A failed request shows a notice instead of throwing; the notification request at
                // index 25 is not wrapped this way.
                runCatching { activity.requestPermission(Permission.OVERLAY) }.onFailure {
                    Notices.show(
                        activity,
                        R.string.main_the_device_does_not_provide_this_permission_5c513c,
                        "getString(...)",
                        activity.screen,
                    )
                }
                Unit
            }
            24 -> ScreenState2(activity.screen, MainActivityCallback(20, activity))
            25 -> {
                activity.requestPermission(Permission.NOTIFICATIONS)
                Unit
            }
            27 -> ChannelStore(activity)
            else -> throw IllegalStateException("MainActivityTask6 index $taskIndex")
        }
    }
}
