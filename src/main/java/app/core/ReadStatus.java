/*
 * Three read outcomes; ENTRIES wraps the values() array once, when the enum class loads.
 */
package app.core;

import kotlin.enums.EnumEntriesKt;

public enum ReadStatus {
    ABSENT,
    READ,
    UNREADABLE;

    private static final DocumentList ENTRIES;

    static {
        ReadStatus[] values;
        ENTRIES = EnumEntryLists.of(values = ReadStatus.values());
    }
}
