/*
 * Lists server actions as enum constants, plus an entries list built from values().
 */
package app.core;

public enum ServerCommand {
    SIGN_IN,
    FILMS,
    SERIES,
    FIND_AGAIN,
    WHOLE_SERVER,
    EDIT,
    LOCK,
    UNLOCK,
    ENABLE,
    DISABLE,
    REMOVE;

    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());
}
