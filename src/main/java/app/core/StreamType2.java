/*
 * Two constants, HLS and MPEG_TS, with ENTRIES built from values() in declaration order.
 */
package app.core;

public enum StreamType2 {
    HLS,
    MPEG_TS;

    private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());
}
