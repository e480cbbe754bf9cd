package app.core

/** Shared text patterns. */
object TextPatterns {
    /** A run of blank characters. */
    @JvmField
    val spaces = Regex("\\s+")
}
