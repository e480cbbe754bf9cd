/*
 * Three-valued availability state, with a precomputed entries list from values().
 */
package app.core;

public enum MoveAvailability {
    MOVES,
    UNAVAILABLE,
    NONE;

    private static final DocumentList $ENTRIES = CommonUtils3.entriesOf(values());
}
