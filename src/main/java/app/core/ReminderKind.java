/*
 * Two reminder kinds, RECORD and REMIND, exposed as an EnumEntries list through getEntries.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReminderKind {
    RECORD,
    REMIND;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

}
