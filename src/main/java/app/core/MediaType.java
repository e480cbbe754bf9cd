/*
 * Declares three media kinds: film, channel and recording.
 */
package app.core;

public enum MediaType {
    FILM,
    CHANNEL,
    RECORDING;

    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());

    MediaType() {}
}
