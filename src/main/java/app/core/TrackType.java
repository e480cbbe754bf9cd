/*
 * The three track kinds; $ENTRIES holds values() through CommonUtils3.entriesOf.
 */
package app.core;

public enum TrackType {
    AUDIO,
    VIDEO,
    CAPTIONS;

    private static final EnumEntryList $ENTRIES = CommonUtils3.entriesOf(values());
}
