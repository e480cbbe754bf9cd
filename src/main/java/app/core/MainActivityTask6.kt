/*
 * Runs one of several MainActivity actions chosen by taskIndex, through either the ResultTask call
 * or invoke. The actions are: finishing the task after an optional update schedule, handing out
 * components such as the memory component, the layer stack or a new SubtitleController, clearing
 * prompt or overlay state, opening the phone handoff popup, posting PIN-gated channel tasks, and
 * showing the backup menu. Side-effect branches return Unit, so a caller that wants an object must
 * cast the result. The handoff branch ties together a local server, main-thread callbacks and a
 * popup whose close stops that server.
 */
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
 * Lazy initializers and callbacks of [MainActivity], selected by [taskIndex].
 */
class MainActivityTask6(val taskIndex: Int, val activity: MainActivity) : ResultTask {
    /** The same as invoke, for the Java callers that take it as a task (runIfAllowed, Action). */
    override fun call(): Any? = invoke()

    override fun invoke(): Any? {
        // Every index from 0 to 28 has a branch, so the else branch catches only negative indexes
        // or indexes above 28, and the listed ones fail fast with IllegalStateException.
        return when (taskIndex) {
            // The indexes no code creates are kept in MainActivityTask6Unreached.
            0, 1, 2, 3, 6, 10, 11, 12, 16, 17, 19, 20, 21, 22, 23, 24, 25, 27 -> throw IllegalStateException("MainActivityTask6 index $taskIndex")
            4 -> {
                val gate = activity.getSettings().getUpdateChecker()
                // An update is scheduled only when resolveUpdate returns non-null, using the
                // stored update_min_version or 1 if it is unset; the activity task is finished and
                // removed in both cases.
                if (gate.resolveUpdate() != null) {
                    gate.scheduleUpdate(
                        InstallOutcome.REQUIRED_EXIT,
                        gate.prefs.preferences.getLong("update_min_version", 1L),
                    )
                }
                activity.finishAndRemoveTask()
                Unit
            }
            // Throws ClassCastException if the application context does not implement
            // Backend.Owner.
            5 -> (activity.applicationContext as Backend.Owner).memoryComponent()
            7 -> activity.screen.layers
            8 -> {
                activity.pendingPrompt = null
                Unit
            }
            9 -> {
                activity.screen.hideOverlays()
                Unit
            }
            // Indexes 9, 13 and 14 have the same effect.
            13 -> {
                activity.screen.hideOverlays()
                Unit
            }
            14 -> {
                activity.screen.hideOverlays()
                Unit
            }
            // Actions 25 and 26 of this activity become the controller's two callbacks.
            15 -> SubtitleController(
                activity.screen.playerView,
                activity.preferences,
                ActivityAction(25, activity),
                ActivityAction(26, activity),
            )
            18 -> {
                val layers = activity.screen.layers
                // Starts a local server a phone can send a playlist to.
                val handler = Handler(Looper.getMainLooper())
                // The popup is built after the server, so the status callback reads it through
                // this reference when it runs; a message handled before the reference is assigned
                // finds null and changes nothing.
                val handoffView = Ref.ObjectRef<PhoneHandoffPopup>()
                // Any exception while building the server gives null here, which leads to a null
                // URL and the phone_handoff_failed hint.
                val server = runCatching {
                    PhoneHandoffServer(
                        activity,
                        // What the phone sends is added on the main thread once the popup is gone.
                        Converter { config ->
                            handler.post {
                                layers.removeLayer("source:phone")
                                activity.importPlaylist(config as Config)
                            }
                            Unit
                        },
                        Converter { file ->
                            handler.post {
                                layers.removeLayer("source:phone")
                                activity.importReceived(file as ParsedPlaylist)
                            }
                            Unit
                        },
                        // A refused request's message takes the status line.
                        Converter { message ->
                            handler.post { handoffView.element?.statusView?.text = message as String }
                            Unit
                        },
                    )
                }.getOrNull()
                val phoneUrl = if (server != null) {
                    // Addresses of non-VPN Wi-Fi or Ethernet networks.
                    val addresses = runCatching {
                        // A failure here, including a null service hitting !!, is caught by
                        // runCatching and leaves no addresses.
                        val connectivity = server.context.getSystemService(ConnectivityManager::class.java)!!
                        connectivity.allNetworks
                            .filter { network ->
                                val capabilities = connectivity.getNetworkCapabilities(network)
                                capabilities != null &&
                                    !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                            }
                            .flatMap { network -> connectivity.getLinkProperties(network)?.linkAddresses ?: emptyList() }
                    }.getOrNull() ?: emptyList()
                    val host = addresses
                        .map { it.address }
                        .filter { it is Inet4Address && it.isSiteLocalAddress }
                        .mapNotNull { it.hostAddress }
                        .sortedWith(naturalOrder())
                        .firstOrNull()
                    if (host != null) {
                        "http://" + host + ":" + server.serverSocket.localPort + ("/" + server.token)
                    } else {
                        null
                    }
                } else {
                    null
                }
                // A server with no usable address is closed at once, but the popup still opens
                // with a null URL.
                if (phoneUrl == null && server != null) {
                    server.close()
                }
                // The hint depends only on whether the server was built, not on whether a URL was
                // found.
                val hint = if (server == null) R.string.phone_handoff_failed else R.string.phone_handoff_offline
                val handoffScreen = PhoneHandoffPopup(
                    activity,
                    phoneUrl,
                    hint,
                    ResultTask {
                        // Uses the same layer key that the import callbacks remove, so any path
                        // that closes the popup targets the same layer.
                        layers.removeLayer("source:phone")
                        Unit
                    },
                    // Closing the popup stops the server.
                    ResultTask {
                        server?.close()
                        Unit
                    },
                )
                // The reference is set before the popup is pushed, so status messages handled
                // after this point reach its status line.
                handoffView.element = handoffScreen
                layers.push(handoffScreen)
                Unit
            }
            26 -> {
                // The parental PIN gate (getGuideState); Java's getChannelGroups() is the channel access policy.
                val groups = activity.guideState
                val task = MainActivityTask(16, activity)
                groups.post(ChannelEventHandler2(11, groups, task))
                Unit
            }
            28 -> {
                // The parental PIN gate (getGuideState); Java's getChannelGroups() is the channel access policy.
                val groups = activity.guideState
                // Index 28 differs from 26 only in the task index (12 vs 16) and the handler mode
                // (12 vs 11).
                val task = MainActivityTask(12, activity)
                groups.post(ChannelEventHandler2(12, groups, task))
                Unit
            }
            else -> {
                val createTitle = activity.getString(R.string.main_create_backup_b8827c)
                val create = MenuOption(createTitle, MainActivityTask(18, activity))
                val restoreTitle = activity.getString(R.string.main_restore_backup_757a86)
                // The two options run MainActivityTask 18 to create a backup and 19 to restore
                // one.
                DeviceUtils.showOptions(
                    activity,
                    R.string.main_backup_5c5486,
                    listOf(create, MenuOption(restoreTitle, MainActivityTask(19, activity))),
                    activity.getString(R.string.main_the_backup_contains_playlists_credentials_favorites_channel_193f14),
                )
                Unit
            }
        }
    }
}
