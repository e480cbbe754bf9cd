/*
 * Three matching modes, with an entry list built once from values() when the enum class loads.
 */
package app.core;

public enum MatchMode {
    EXACT,
    PREFIX,
    CONTAINS;

    private static final EnumEntryList entries;

    static {
        entries = EnumEntryLists.of(values());
    }

}
