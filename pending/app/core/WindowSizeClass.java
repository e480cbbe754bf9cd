package app.core;

/**
 * Declaration order sets the ordinals, and entries keeps that order.
 */
public enum WindowSizeClass {

    COMPACT,
    MEDIUM,
    EXPANDED;

    private static final EntryList entries = CommonUtils3.createEnumSerializer(values());
}
