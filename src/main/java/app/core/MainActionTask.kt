package app.core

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
    /**
     * Actions that only act fall through to return Unit; the others return a value. Any number not
     * listed reaches the else branch.
     */
    /** The same as invoke, for the Java callers that run it as a task. */
    override fun call(): Any? = invoke()

    override fun invoke(): Any? {
        when (action) {
            0 -> {
                val screen = activity.screen
                val status = activity.getString(R.string.main_epg_no_data_available_for_these_channels_3bab59)
                (screen.epgPanel as EpgPanel).setEpgStatus(status)
            }

            // The actions no code creates are kept in MainActionTaskUnreached.
            1, 5, 6, 8, 11, 13, 15, 17, 19, 21, 23, 25, 26 -> throw IllegalStateException("MainActionTask action $action")

            2 -> {
                if (activity.playlistLoad.inProgress) {
                    val screen = activity.screen
                    screen.showToast(activity.getString(R.string.playlist_wait_loading))
                } else {
                    val sources = activity.sourceState?.sources ?: emptyList()
                    // Only playlist-type sources count; media servers are not playlists.
                    val playlists = sources.filter {
                        val kind = it.source.kind()
                        kind != ServerType.JELLYFIN && kind != ServerType.DLNA
                    }

                    // The feature check applies only when a playlist-type source already exists;
                    // with none, the playlists screen opens without a check.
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
                // apply() writes in the background; the value is visible to readers at once.
                activity.preferences.edit().putBoolean("help_intro_shown", true).apply()
            }

            7 -> {
                // Mode 0 is MODE_PRIVATE.
                return activity.getSharedPreferences("viewer", 0)
            }

            9 -> {
                activity.openSettings("subtitle_encoding")
            }

            10 -> {
                // A duration of 0 turns the timer off.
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

                activity.pinInput = null
            }

            16 -> {
                val panels = activity.personalPanels()
                val layers = panels.layers

                // Once the panels are closed, nothing is shown.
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
                activity.hideMenus()

                val panels = activity.personalPanels()
                val layers = panels.layers

                if (!panels.closed) {
                    val existing = panels.myList

                    if (existing != null) {
                        layers.push(existing.layer)
                    } else {
                        // A new screen with the loader that fills it goes on the layers
                        // (PersonalListController.openMyList).
                        panels.openMyList()
                    }
                }
            }

            20 -> {
                (activity.langLoader.value as MediaServerController).chooseServerKind(null)
            }

            22 -> {
                activity.openScreen("guide")
            }

            24 -> {
                activity.screen.getLayers().close("programme:detail")
            }

            27 -> {
                // Nothing runs once the activity is destroyed.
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

                if (subtitleView != null) {
                    SubtitleStyles.apply(subtitleView, activity.preferences, false)
                }
            }

            else -> {
                // Throws ClassCastException if the application context does not implement
                // WebPanel.Owner.
                return (activity.applicationContext as WebPanel.Owner).webPanelHost
            }
        }

        return Unit
    }
}
