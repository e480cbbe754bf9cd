/*
 * Lists three playback modes, each with the string reported for it, such as "DirectStream" for
 * DIRECT_STREAM; entries is built once from values() by the shared serializer helper.
 */
package app.core;

public enum PlaybackMode {
    DIRECT_PLAY("DirectPlay"),
    DIRECT_STREAM("DirectStream"),
    TRANSCODE("Transcode");

    private static final DocumentList entries = CommonUtils3.createEnumSerializer(values());
    private final String reported;


    PlaybackMode(String reported) {
        this.reported = reported;
    }

    public static DocumentList getEntries() {
        return entries;
    }

    public final String getReported() {
        return this.reported;
    }


}
