package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * What a viewing of the history was: a live channel or a film. The history stores the name.
 */
public enum ViewingKind {
    CHANNEL,
    MOVIE;

    private static final EnumEntries<ViewingKind> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ViewingKind> entries() {
        return ENTRIES;
    }
}
