package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ServerType {
    M3U,
    XTREAM,
    STALKER,
    JELLYFIN,
    DLNA;

    /**
     * Built once from values(); getEntries always returns this same object.
     */
    private static final EnumEntries<ServerType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ServerType> getEntries() {
        return ENTRIES;
    }
}
