/*
 * Enumerates seven playback modes, from IDLE to PROVIDER_ARCHIVE, with an entries list built from
 * values().
 */
package app.core;

import kotlin.enums.EnumEntries;

public enum ChannelPlaybackMode {

    IDLE,
    CONNECTING_LIVE,
    WAITING_LIVE_PIPE,
    LIVE_PIPE,
    LOCAL_BUFFER,
    CONNECTING_ARCHIVE,
    PROVIDER_ARCHIVE;

    private static final EnumEntryList $ENTRIES = CommonUtils3.createEnumSerializer(values());
}
