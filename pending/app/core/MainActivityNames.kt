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
