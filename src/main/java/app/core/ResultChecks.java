package app.core;

/**
 * Checks on the verdicts that the channel access rules give.
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    /**
     * Passes an ALLOWED verdict; any other refuses the call with its key as the error, e.g.
     * "source_disabled" or "locked".
     */
    public static void requireSuccess(Identifiable verdict) {
        if (verdict != ErrorCauseKind.ALLOWED) {
            throw new IllegalStateException(((KeyedItem2) verdict).getKey());
        }
    }
}
