/*
 * Immutable record of a bookmarked programme: its key, title, channel name and save time in
 * milliseconds, with null rejected for the three references. Equality covers all four fields, so
 * the same programme saved at two different times gives two unequal bookmarks.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeBookmark {
    private final ProgrammeKey key;
    private final String title;
    private final String channelName;
    private final long savedAtMs;

    public ProgrammeBookmark(ProgrammeKey programmeKey, String title, String channelName, long savedAtMs) {
        Intrinsics.checkNotNullParameter(programmeKey, "key");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        this.key = programmeKey;
        this.title = title;
        this.channelName = channelName;
        this.savedAtMs = savedAtMs;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final ProgrammeKey getKey() {
        return this.key;
    }

    /** The bookmarked programme's key, which carries its start and end. */
    public final ProgrammeKey getSchedule() {
        // Returns the same object as getKey, so the two getters never differ.
        return getKey();
    }

    public final long getSavedAtMs() {
        return this.savedAtMs;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgrammeBookmark)) {
            return false;
        }
        ProgrammeBookmark programmeBookmark = (ProgrammeBookmark) other;
        if (!Intrinsics.areEqual(this.key, programmeBookmark.key) || !Intrinsics.areEqual(this.title, programmeBookmark.title) || !Intrinsics.areEqual(this.channelName, programmeBookmark.channelName) || this.savedAtMs != programmeBookmark.savedAtMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Key, title and channel name are folded in through ChannelKeys.mixHash with 31 as its
        // second argument. The save time is then added as its high and low 32-bit halves XORed;
        // for example, savedAtMs 0x100000005 contributes 1 ^ 5 = 4.
        int result = ChannelKeys.mixHash(ChannelKeys.mixHash(this.key.hashCode() * 31, 31, this.title), 31, this.channelName);
        long savedAtMs = this.savedAtMs;
        return result + ((int) (savedAtMs ^ (savedAtMs >>> 32)));
    }

    @Override
    public final String toString() {
        return "ProgrammeBookmark(key=" + this.key + ", title=" + this.title + ", channelName=" + this.channelName + ", savedAtMs=" + this.savedAtMs + ")";
    }
}
