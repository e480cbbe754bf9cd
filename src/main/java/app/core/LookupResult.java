/*
 * Three lookup outcomes, with an entries list built once from values().
 */
package app.core;

public enum LookupResult {
    MOVED,
    SAME,
    NOT_FOUND;
    private static final EnumEntryList entries = CommonUtils3.createEnumSerializer(values());
}
