package app.core;

/**
 * Audio focus state of playback.
 */
public enum AudioFocusState {
    NONE,
    HELD,
    LOST_TRANSIENTLY,
    DUCKED;

    /**
     * Built from values() in declaration order, so reordering the constants changes it.
     */
    private static final DocumentList $ENTRIES = CommonUtils3.createEnumSerializer(values());
}
