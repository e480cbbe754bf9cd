package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrackType2 {
    AUDIO,
    SUBTITLE;

    /**
     * Built once from values(), which lists constants in declaration order: AUDIO, then SUBTITLE.
     */
    private static final EnumEntries<TrackType2> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TrackType2> getEntries() {
        return $ENTRIES;
    }
}
