package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * How an install ended when it did not complete; each status resolves to its install outcome via
 * [outcome].
 */
public enum InstallStatus {
    CANCELLED(InstallOutcome.INSTALL_CANCELLED),

    FAILED(InstallOutcome.INSTALL_FAILED);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final InstallOutcome outcome;

    private InstallStatus(InstallOutcome outcome) {
        this.outcome = outcome;
    }

    /** The install outcome this terminal status resolves to. */
    public final InstallOutcome getOutcome() {
        return this.outcome;
    }
}
