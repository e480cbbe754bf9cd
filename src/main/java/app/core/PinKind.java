/*
 * Declares two kinds, DEFAULT and OWN, and builds $ENTRIES from values().
 */
package app.core;

public enum PinKind {
    DEFAULT,
    OWN;

    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());

    PinKind() {
    }
}
