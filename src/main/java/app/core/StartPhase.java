package app.core;

/**
 * Two start phases, with ENTRIES built once from values().
 */
public enum StartPhase {
    START,
    WAIT_ONCE;

    private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());
}
