/*
 * Immutable pair of two playback capability flags, compared by value.
 */
package app.core;

public final class PlaybackAbilities {
    public final boolean liveChannels;
    public final boolean seekable;

    public PlaybackAbilities(boolean liveChannels, boolean seekable) {
        this.liveChannels = liveChannels;
        this.seekable     = seekable;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlaybackAbilities p)) return false;
        return liveChannels == p.liveChannels && seekable == p.seekable;
    }

    @Override public int hashCode() {
        // Uses the Boolean.hashCode constants 1231 and 1237, so equal instances hash alike; both
        // flags true gives 1231 * 31 + 1231 = 39392.
        return (liveChannels ? 1231 : 1237) * 31 + (seekable ? 1231 : 1237);
    }

    @Override public String toString() {
        return "PlaybackAbilities(liveChannels=" + liveChannels + ", seekable=" + seekable + ")";
    }
}
