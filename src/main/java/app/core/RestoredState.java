/*
 * Immutable event value holding two restore flags, playlists and channels, with field-by-field
 * equality, hashing and a readable toString.
 */
package app.core;

public final class RestoredState implements EventMarker {

    public final boolean playlists;
    public final boolean channels;

    public RestoredState(boolean playlists, boolean channels) {
        this.playlists = playlists;
        this.channels = channels;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RestoredState)) {
            return false;
        }
        RestoredState restoredState = (RestoredState) o;
        return this.playlists == restoredState.playlists && this.channels == restoredState.channels;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode for true and false, so (true, false) hashes to
        // 1231*31+1237 = 39398.
        return (this.playlists ? 1231 : 1237) * 31 + (this.channels ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Restored(playlists=" + this.playlists + ", channels=" + this.channels + ")";
    }
}
