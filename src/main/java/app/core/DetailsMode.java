/*
 * Two display modes, play and details, with an entry list built once from all values.
 */
package app.core;

public enum DetailsMode {
    PLAY,
    DETAILS;

    private static final DocumentList ENTRIES;

    static {
        DetailsMode[] values = values();
        ENTRIES = CommonUtils3.createEnumSerializer(values);
    }
}
