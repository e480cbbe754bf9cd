/*
 * Lists four footer states and builds an entries serializer from all of them.
 */
package app.core;

public enum ListFooterState {
    TOOLBAR,
    ROWS,
    MORE,
    RETRY;

    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());


}
