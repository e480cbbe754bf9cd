/*
 * Two play targets; the constant list is built once from values() and shared by every getEntries
 * call.
 */
package app.core;

public enum PlayTarget {
    PLAY,
    SITE;

    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());

    /** The constants in declaration order. */
    public static DocumentList getEntries() {
        return $ENTRIES;
    }
}
