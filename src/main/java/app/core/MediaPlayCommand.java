package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Plays a film or an episode, from the start or from where it was left. */
public final class MediaPlayCommand implements PlaybackIntent {
    public final CatalogItem entry;
    public final boolean fromStart;
    /** Plays the entry's trailer instead of the entry. */
    public final boolean trailer;
    public final ResumeState2 resume;

    public MediaPlayCommand(CatalogItem entry, boolean fromStart, boolean trailer, ResumeState2 resume) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        this.entry = entry;
        this.fromStart = fromStart;
        this.trailer = trailer;
        this.resume = resume;
    }

    /** Bits of mask mark omitted arguments: 2 fromStart, 4 trailer, 8 resume. */
    public MediaPlayCommand(CatalogItem entry, boolean fromStart, boolean trailer, ResumeState2 resume, int mask) {
        this(entry, (mask & 2) != 0 ? false : fromStart, (mask & 4) != 0 ? false : trailer, (mask & 8) != 0 ? null : resume);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaPlayCommand)) {
            return false;
        }
        MediaPlayCommand that = (MediaPlayCommand) other;
        return entry.equals(that.entry) && fromStart == that.fromStart && trailer == that.trailer && Intrinsics.areEqual(resume, that.resume);
    }

    @Override
    public int hashCode() {
        return ((entry.hashCode() * 31 + (fromStart ? 1231 : 1237)) * 31 + (trailer ? 1231 : 1237)) * 31 + (resume == null ? 0 : resume.hashCode());
    }

    @Override
    public String toString() {
        return "PlayMedia(entry=" + entry + ", fromStart=" + fromStart + ", trailer=" + trailer + ", resume=" + resume + ")";
    }
}
