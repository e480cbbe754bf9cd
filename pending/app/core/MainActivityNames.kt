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
val MainActivity.currentVod: MediaEntry2? get() = currentEntry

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
