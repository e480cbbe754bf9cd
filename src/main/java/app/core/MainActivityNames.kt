package app.core

import bg.orbit.tv.MainActivity

// MainActivity's state under the names its Kotlin tasks (MainActionTask) give it.

/** The PIN being entered, kept until it is used and then wiped (MainActivity.keyBuffer). */
var MainActivity.pinInput: CharArray?
    get() = keyBuffer
    set(value) {
        keyBuffer = value
    }

/** The film or episode playing, if any (MainActivity.currentEntry). */
val MainActivity.currentVod: CatalogItem? get() = currentEntry

/** The catch-up programme playing, if any (MainActivity.archiveEntry). */
val MainActivity.currentCatchup: Programme? get() = archiveEntry

/** A premium part of the app, as the activity's tasks name it. */
typealias Feature = PremiumFeature

/** The kind of a catalog entry (film, series, episode), as the activity's tasks name it. */
typealias MediaId = ItemType

/** What the account may use: the entitlements the premium checks read (getPlaybackConfig). */
fun MainActivity.featureAccess(): EntitlementManager = getPlaybackConfig()

/** The activity's own numbered tasks (Router), as its Kotlin tasks name them. */
typealias ActivityAction = Router

/** Short notices on the main screen, as the activity's tasks give them. */
object Notices {
    /** Shows the string [resId] as a message on [screen] (CoreUtils.showStringResource). */
    fun show(activity: MainActivity, resId: Int, check: String, screen: ChannelGuideView) =
        CoreUtils.showStringResource(activity, resId, check, screen)
}

/** The run of the playlists' channel-list loads (MainActivity.downloadState); inProgress while a refresh runs. */
val MainActivity.playlistLoad: PlaylistLoadState get() = downloadState

/** The sources of the loaded library (MainActivity.channelGroup), or null before the library is loaded. */
val MainActivity.sourceState: LoadedSources? get() = channelGroup?.let { LoadedSources(it) }

/** The loaded library's sources with their element type: each one's config and channel count. */
class LoadedSources(library: Library) {
    @Suppress("UNCHECKED_CAST")
    val sources: List<SourceSummary> = library.sources as List<SourceSummary>
}

/** A loaded source's stored settings (SourceSummary.config). */
val SourceSummary.source: Config get() = config

/** The kind of server a source is (Config.getKind). */
fun Config.kind(): ServerType = getKind()

/** The main thread's handler (MainActivity.uiHandler), where the activity's tasks post follow-up work. */
val MainActivity.uiQueue: android.os.Handler get() = uiHandler

/**
 * The task that runs the second step of a parental PIN action (DispatchTask 11: a new PIN is asked for
 * twice and stored; 12: the PIN is removed), posted through the PIN gate.
 */
typealias ChannelEventHandler2 = DispatchTask

/** The layers of the main screen, where the personal lists' screens go. */
val PersonalListController.layers: LayerHost get() = activity.screen.layers

/** Once the activity is gone, the personal lists open nothing more. */
val PersonalListController.closed: Boolean get() = activity.isDestroyed

/** The personal list while it is shown (myListPresenter), or null. */
var PersonalListController.myList: MyListSession?
    get() = myListPresenter
    set(value) {
        myListPresenter = value
    }

/** Posts one of the app's tasks to the handler's thread; it runs there as a Runnable. */
fun android.os.Handler.post(task: ResultTask): Boolean = post { task.call() }

/** Plays [channel] live once its lock allows it, then runs [onStarted] (MainActivity.checkAndRun without a programme). */
fun MainActivity.requestPlayback(channel: Channel, onStarted: ResultTask) {
    checkAndRun(channel, null, onStarted)
}
