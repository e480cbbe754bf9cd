package app.core

/**
 * Multipurpose holder: [kind] selects which role [target] plays.
 * The app's kinds: 5 (the else kind) is an LRU cache of maps, such as a portal's page cache.
 * The library kinds it held were moved unchanged to a copy file of their own.
 */
open class Holder3 {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                // No target for this kind.
            }
            else -> this.target = LruMap(16, 0.75f, true, 3)
        }
    }

    /** Kind 5: the map kept under key in the LRU target, made on first use. */
    @Synchronized
    fun getOrCreateMap(key: Any?): MutableMap<Any?, Any?> {
        @Suppress("UNCHECKED_CAST")
        val maps = this.target as MutableMap<Any?, Any?>
        @Suppress("UNCHECKED_CAST")
        return maps.getOrPut(key) { LinkedHashMap<Any?, Any?>() } as MutableMap<Any?, Any?>
    }
}
