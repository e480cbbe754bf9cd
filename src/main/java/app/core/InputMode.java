/*
 * The two ways the user drives the interface: directional pad and touch.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InputMode {
    DPAD,
    TOUCH;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
