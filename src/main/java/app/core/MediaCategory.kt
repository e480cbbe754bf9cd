package app.core

import kotlin.enums.EnumEntries

/**
 * What a storage place holds: channel logos, the timeshift buffer, recordings, or exported
 * backups. StorageApi reads and writes these by name.
 */
enum class MediaCategory {
    LOGOS,
    TIMESHIFT,
    RECORDINGS,
    EXPORT;

    companion object {
        @JvmStatic
        fun entries(): EnumEntries<MediaCategory> = MediaCategory.entries

        @JvmStatic
        fun all(): EnumEntries<MediaCategory> = MediaCategory.entries

        /** The roles a place can be picked for from the storage screen; export is chosen per run. */
        @JvmStatic
        fun baseRoles(): List<MediaCategory> = listOf(LOGOS, TIMESHIFT, RECORDINGS)
    }
}
