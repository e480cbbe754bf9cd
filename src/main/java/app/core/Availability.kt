package app.core

/**
 * How much of a guide day the stored programmes cover.
 */
enum class Availability {
    UNKNOWN,
    PARTIAL,
    COMPLETE;

    companion object {
        /**
         * A complete fetch, or a provider with no guide of its own (the stored feeds are then all
         * there is, as for a playlist, which is never fetched per channel), covers the day; a
         * partial fetch covers part.
         */
        fun coverageFor(hasFeeds: Boolean, fetched: GuideWindowResult?): Availability = when {
            fetched == null -> if (hasFeeds) COMPLETE else UNKNOWN
            fetched.complete || !fetched.supported -> COMPLETE
            else -> PARTIAL
        }
    }
}
