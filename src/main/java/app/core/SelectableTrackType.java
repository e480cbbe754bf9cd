/*
 * Enumerates the AUDIO and SUBTITLE track types and exposes them through one cached EnumEntries
 * list built from values().
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectableTrackType {
    AUDIO,
    SUBTITLE;

    private static final EnumEntries<SelectableTrackType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SelectableTrackType> getEntries() {
        return $ENTRIES;
    }
}
