package app.core;

import bg.orbit.tv.R;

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

    /** The viewer's name for the state, as the recordings and reminders rows show it. */
    public int getLabelRes() {
        switch (this) {
            case PENDING:
                return R.string.personal_status_pending;
            case RUNNING:
                return R.string.personal_status_running;
            case COMPLETE:
                return R.string.personal_status_complete;
            case FAILED:
                return R.string.personal_status_failed;
            case CANCELLED:
                return R.string.personal_status_cancelled;
            default:
                return R.string.personal_status_fired;
        }
    }
}
