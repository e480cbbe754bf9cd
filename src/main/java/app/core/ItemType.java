/*
 * Three media item kinds, with entries built once from values() when the class loads.
 */
package app.core;

public enum ItemType {
    MOVIE, SERIES, EPISODE;

    private static final DocumentList entries = CommonUtils3.createEnumSerializer(values());

    public static DocumentList getEntries() {
        return entries;
    }
}
