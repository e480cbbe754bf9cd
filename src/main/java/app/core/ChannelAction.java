package app.core;

/** How a channel is handled. */
public enum ChannelAction {
    PLAY_DIRECTLY,
    SAY_SO,
    CHANNEL_FAILED;

    /**
     * Built from values(), so it follows declaration order; reordering the constants changes the
     * entries.
     */
    private static final DocumentList entries = CommonUtils3.createEnumSerializer(
            ChannelAction.values()
    );
}
