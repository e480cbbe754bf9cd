package app.core;

/**
 * Four day periods in declaration order. getEntries returns the list built once from values().
 */
public enum TimeOfDay {
    NIGHT,
    MORNING,
    AFTERNOON,
    EVENING;

    private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());

    public static final DocumentList getEntries() {
        return ENTRIES;
    }
}
