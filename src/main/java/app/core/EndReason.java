/*
 * Enum of four end reasons; entries holds the constants as a Kotlin EnumEntries list.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EndReason {
    DRAINED, GAVE_UP, CANCELLED, FAILED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
