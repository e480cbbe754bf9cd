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
         * there is), covers the day; a partial fetch, or none yet while feeds exist, covers part.
         */
        fun coverageFor(hasFeeds: Boolean, fetched: GuideWindowResult?): Availability = when {
            fetched == null -> if (hasFeeds) PARTIAL else UNKNOWN
            fetched.complete || !fetched.supported -> COMPLETE
            else -> PARTIAL
        }
    }
}
