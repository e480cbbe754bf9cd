package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The sections of the personal list, in tab order.
 */
public enum ContentCategory {
    MOVIES,
    SHOWS,
    PROGRAMMES,
    REMINDERS;

    private static final EnumEntries<ContentCategory> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ContentCategory> getEntries() {
        return ENTRIES;
    }
}
