/*
 * Four player phases, from idle through buffering and ready to ended.
 */
package app.core;

public enum PlaybackState {
    IDLE,
    BUFFERING,
    READY,
    ENDED;

    private static final EnumEntryList $ENTRIES = CommonUtils3.entriesOf(values());

    PlaybackState() {
    }
}
