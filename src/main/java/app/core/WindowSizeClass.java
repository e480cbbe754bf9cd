/*
 * Three window size classes in order from compact to expanded, with entries cached once at class
 * load.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WindowSizeClass {

    COMPACT,
    MEDIUM,
    EXPANDED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
