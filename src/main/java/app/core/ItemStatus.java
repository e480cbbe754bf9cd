package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * State of a scheduled reminder or recording. PENDING and RUNNING are the active states
 * ({@link LoadStates#activeStates}); a recording ends COMPLETE, FAILED or CANCELLED, a reminder
 * FIRED once its notification was shown.
 */
public enum ItemStatus {
    PENDING,
    RUNNING,
    COMPLETE,
    FAILED,
    CANCELLED,
    FIRED;

    private static final EnumEntries<ItemStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ItemStatus> getEntries() {
        return ENTRIES;
    }
}
