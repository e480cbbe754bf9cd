package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InputSource2 {
    DPAD,
    TOUCH;

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
