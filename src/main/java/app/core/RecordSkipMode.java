/*
 * Two modes, RECORD and SKIP; $ENTRIES wraps values() through EnumEntryFactory.
 */
package app.core;

public enum RecordSkipMode {
    RECORD, SKIP;
    private static final EnumEntryList $ENTRIES = EnumEntryFactory.of(values());
}
