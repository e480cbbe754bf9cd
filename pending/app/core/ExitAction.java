/*
 * Five exit choices in declaration order, with an entries list built from values().
 */
package app.core;

public enum ExitAction {
    MINI_PLAYER,
    RETURN_TO_CATALOGUE,
    LEAVE_FULLSCREEN,
    CONFIRM_EXIT,
    EXIT;

    private static final DocumentList $ENTRIES = MarkerAnnotation.merge(values());
}
