package app.core;

import java.util.List;

import kotlin.collections.EmptyList;

/**
 * The audio and subtitle track groups of what plays (TrackGroup2), under a revision that changes
 * whenever the list changes, so a selection made against an older list can be refused; and
 * whether subtitle groups may be selected.
 */
public final class TrackSet {
    public static final TrackSet EMPTY = new TrackSet(0L, EmptyList.INSTANCE, false);

    public final long revision;
    public final List groups;
    public final boolean subtitlesAllowed;

    public TrackSet(long revision, List groups, boolean subtitlesAllowed) {
        this.revision = revision;
        this.groups = groups;
        this.subtitlesAllowed = subtitlesAllowed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackSet)) {
            return false;
        }
        TrackSet that = (TrackSet) other;
        return revision == that.revision && groups.equals(that.groups) && subtitlesAllowed == that.subtitlesAllowed;
    }

    @Override
    public int hashCode() {
        return ((int) (revision ^ (revision >>> 32)) * 31 + groups.hashCode()) * 31 + (subtitlesAllowed ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "Tracks(revision=" + revision + ", groups=" + groups + ", subtitlesAllowed=" + subtitlesAllowed + ")";
    }
}
