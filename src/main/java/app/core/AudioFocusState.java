/*
 * The four constants reach Kotlin callers as EnumEntries through $ENTRIES, which is built once
 * from values().
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Audio focus state of playback.
 */
public enum AudioFocusState {
    NONE,
    HELD,
    LOST_TRANSIENTLY,
    DUCKED;

    private static final EnumEntries<AudioFocusState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
